/*
 * Runs a timed find-the-odd-one-out game. On start it loads the saved stage index from shared
 * preferences and reads that stage's message, target score and time limit from a string array. It
 * shows the message in a separate activity and builds a 7x7 grid of buttons: one tile shows the
 * odd item and every other tile shows its partner. The countdown starts only when that activity
 * returns RESULT_OK, and each tick runs on the main thread to count down and shrink a progress
 * bar. A correct tap adds score and rebuilds the grid with the next pair. A wrong tap, a time-out
 * or reaching the target score opens the game-over activity, and only a win advances the stored
 * stage.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class GameViewChallenger extends Activity {

	/**
	 * Set by onPause and cleared by onResume; ticks skip the countdown while it is true, so time
	 * freezes in the background.
	 */
	boolean blnPaused;
	/**
	 * Set after a wrong tap so taps are ignored during the two-second delay before the game ends.
	 */
	private boolean blnWait;
	TextView tvTime;
	private TextView tvStageCount;
	int intTimeSecondCount;
	int intTimeTotalSecondCount;
	int intTimeMinuteCount;
	private TextView tvScore;

	private int intCorrectTapCount;
	private int intScore;
	private int intTargetScore;
	private int intTargetTime;
	private int intStage;
	private int intPreviousScore;
	int intProgressWidth;
	int intReduceBy;
	TextView tvProgress;

	private AdDisplay adDisplay;

	private int intScreenWidth;
	private String[] arrGameItems;
	private String strGameLayout;
	private int intRows;
	private int intColumns;
	private ArrayList<String> alItems;
	private ArrayList<String> alSet;
	private String strOddItem;
	private String strOtherItem;
	private int intItemlocation;
	private int intOddItemId;
	private TableLayout tl;

	Timer timer = new Timer();
	TimerTask timerTask;

	/**
	 * iPos is a button id from CreateGameLayout. A correct tap adds the tap count times the
	 * seconds left, so a third correct tap with 12 seconds left adds 36.
	 */
	private void CheckHitBox(int iPos) {

		if (blnWait == false) {
			Button bt = (Button) findViewById(iPos);
			String strItem = bt.getText().toString();
			bt.setBackgroundResource(R.drawable.game_tile_red);

			if (strItem.equals(strOddItem) == true) {
				intCorrectTapCount++;
				tvStageCount.setText(intCorrectTapCount + "");
				intScore = intScore + (intCorrectTapCount * intTimeSecondCount);
				tvScore.setText(intScore + "");
				if (intScore >= intTargetScore) {
					StopTimer();
					SaveStage();
					GameOver("Well Done, You won the challenge!");
				} else {
					GameLayout();
				}
			} else {
				// Uses the id recorded while building the grid to show the player where the odd
				// tile was.
				Button btOdd = (Button) findViewById(intOddItemId);
				btOdd.setBackgroundResource(R.drawable.game_tile_green);
				bt.setBackgroundResource(R.drawable.game_tile_red);
				StopTimer();
				blnWait = true;
				// Defers GameOver so the red and green tiles stay visible for two seconds.
				AutoRun();
			}
		}
	}

	private void GameInitialization() {

		intTimeMinuteCount = 0;
		intTimeSecondCount = 0;
		intTimeTotalSecondCount = 0;
		intCorrectTapCount = 0;
		intItemlocation = 0;
		intScore = 0;
		tvStageCount.setText("0");
		tvTime.setText("00");
		tvScore.setText("0");
	}

	private void GetSettings() {

		strGameLayout = "7x7";

		// Splitting "7x7" on "x" gives 7 rows and 7 columns.
		String strLayout[] = strGameLayout.split("x");
		intRows = Integer.parseInt(strLayout[0]);
		intColumns = Integer.parseInt(strLayout[1]);
		alItems = new ArrayList<String>();
		// Each entry must be a comma-separated pair, split by GameLayout into the odd item and the
		// repeated item.
		arrGameItems = getResources().getStringArray(R.array.GameItems);

		int iLoop = 0;

		while (iLoop < arrGameItems.length) {
			alItems.add(arrGameItems[iLoop]);
			iLoop++;
		}

		Collections.shuffle(alItems);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		intScreenWidth = dm.widthPixels;

		intProgressWidth = intScreenWidth;
		// Integer division gives pixels removed per second: a 1080 px screen and 30 seconds give
		// 36 px per tick.
		intReduceBy = intProgressWidth / intTimeSecondCount;
	}

	private void SaveStage() {
		try {

			SharedPreferences settings = getSharedPreferences("GameSettings",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// Pre-increment stores the next stage, which becomes the stage loaded by the next
			// game.
			editor.putInt("Challenger", ++intStage);
			editor.commit();
		} catch (Exception ex) {

		}
	}

	private void ShowGameMsg() {

		intStage = 0;
		ArrayList<String> alStages = new ArrayList<String>();
		// Entries are comma-separated; fields 1, 2 and 3 are the message, target score and time
		// limit in seconds.
		String arrStages[] = getResources().getStringArray(
				R.array.GameChallengeItems);
		int iLoop = 0;

		while (iLoop < arrStages.length) {
			alStages.add(arrStages[iLoop]);
			iLoop++;
		}

		try {
			SharedPreferences settings = getSharedPreferences("GameSettings",
					Context.MODE_PRIVATE);
			intStage = settings.getInt("Challenger", 0);
		} catch (Exception ex) {

		}

		// Clamps to the last stage, so a player past the final stage replays it.
		if (intStage >= alStages.size())
			intStage = alStages.size() - 1;

		String strStage = alStages.get(intStage);

		String strStageInfo[] = strStage.split(",");

		String strStageMsg = strStageInfo[1];
		intTargetScore = Integer.parseInt(strStageInfo[2]);
		intTargetTime = Integer.parseInt(strStageInfo[3]);

		intTimeSecondCount = intTargetTime;

		Intent intent = new Intent(this, GameMessage.class);
		intent.putExtra("MSG", strStageMsg);
		// Request code 1 is the code checked in onActivityResult before the timer starts.
		startActivityForResult(intent, 1);

	}

	/**
	 * Order matters: ShowGameMsg sets intTimeSecondCount to the stage's target time before
	 * GetSettings divides by it. GameInitialization has just zeroed it, so GetSettings cannot run
	 * first.
	 */
	private void StartGame() {

		GameInitialization();
		ShowGameMsg();
		GetSettings();
		GameLayout();
		// The grid stays hidden until the message activity returns, so it cannot be tapped early.
		tl.setVisibility(View.INVISIBLE);

	}

	public void AutoRun() {

		Handler handler = new Handler();
		handler.postDelayed(
				new Runnable() {
					public void run() {
						GameOver("Wrong Selection - You lost!");
						blnWait = false;
					}
				}, 2000);

	}

	public void CreateGameLayout() {

		int iTileWidth;

		int iCount = 0;

		// The cast applies to the product only. A 1080 px screen gives 1026 / 7 = 146 px per tile,
		// and text size 146 - 116.8 = 29.2.
		iTileWidth = ((int) (intScreenWidth * .95) / intColumns);

		tl = (TableLayout) findViewById(R.id.GameLayout);
		tl.removeAllViews();

		for (int iRows = 0; iRows < intRows; iRows++) {

			final TableRow tr = new TableRow(this);
			tr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			tl.addView(tr, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			for (int iCol = 0; iCol < intColumns; iCol++) {

				final Button bt = new Button(this);
				bt.setWidth(iTileWidth);
				bt.setHeight(iTileWidth);
				bt.setTextSize((float) (iTileWidth - iTileWidth * .80));

				final String strBtText = alSet.get(iCount);
				bt.setPadding(2, 2, 2, 2);
				iCount++;
				bt.setText(strBtText);
				bt.setBackgroundResource(R.drawable.game_tile);
				// Ids run from 1001 to 1049 in row order, which lets CheckHitBox find buttons with
				// findViewById.
				bt.setId(iCount + 1000);

				if (strBtText.equals(strOddItem) == true)
					intOddItemId = iCount + 1000;

				bt.setTextColor(getResources().getColor(R.color.gameGridColor));

				bt.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						CheckHitBox(v.getId());
					}
				});

				tr.addView(bt);
			}
		}
	}

	public void GameLayout() {

		// Wraps to the first pair after the whole shuffled list has been used.
		if (intItemlocation >= alItems.size())
			intItemlocation = 0;

		String strValues[] = alItems.get(intItemlocation).split(",");
		strOddItem = strValues[0];
		strOtherItem = strValues[1];
		intItemlocation++;

		alSet = new ArrayList<String>();

		for (int iLoop = 0; iLoop < (intRows * intColumns); iLoop++) {
			// Exactly one slot holds the odd item; the shuffle below moves it to a random tile.
			if (iLoop == 1) {
				alSet.add(strOddItem);
			} else {
				alSet.add(strOtherItem);
			}
		}

		Collections.shuffle(alSet);
		CreateGameLayout();
	}

	public void GameOver(String strMsg) {

		Intent intent = new Intent(this, GameOver.class);
		intent.putExtra("GAME_TYPE", "CHALLENGER");
		intent.putExtra("GAME_LAYOUT", strGameLayout);
		intent.putExtra("GAME_SCORE", intScore);
		intent.putExtra("GAME_RESULT", strMsg);
		startActivity(intent);
		// Finishing this activity means back from the game-over screen does not return to a dead
		// game.
		finish();

	}

	public void ShowAds() {

		adDisplay = new AdDisplay(this);
		adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear,
				R.id.LinearLayoutBottom, 0, R.id.LinearLayoutBottom, 0);
		adDisplay.LoadAdMobExitFullscreenAd();

	}

	public void StartTimer() {

		final DecimalFormat df = new DecimalFormat("00");

		timerTask = new TimerTask() {
			// Created with the activity's TimerTask, on the thread calling StartTimer, so the
			// posted work runs on the UI thread and may touch views.
			Handler handler = new Handler();

			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {

						if (blnPaused == false) {
							intTimeSecondCount--;
							intTimeTotalSecondCount--;
							// GameOver finishes the activity, but this tick still updates the time
							// text and bar below.
							if (intTimeSecondCount == 0) {
								StopTimer();
								GameOver("Time Up - You lost!");
							}
							tvTime.setText(df.format(intTimeSecondCount));
							intProgressWidth = intProgressWidth - intReduceBy;
							tvProgress.setWidth(intProgressWidth);
							// The bar changes colour for the last ten seconds.
							if (intTimeSecondCount < 11)
								tvProgress.setBackgroundColor(getResources()
										.getColor(R.color.gameProgressBarColorEnd));
						}
					}
				});
			}
		};

		// The first tick comes after one second, then one every second.
		timer.schedule(timerTask, 1000, 1000);
	}

	public void StopTimer() {
		if (timerTask != null) {
			// Only the task is cancelled; the shared Timer stays alive until onDestroy.
			timerTask.cancel();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		if (resultCode == RESULT_OK && requestCode == 1) {

			tl.setVisibility(View.VISIBLE);
			StartTimer();
		}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back action, so back shows the exit ad instead of closing directly.
		adDisplay.ShowExitFullScreenAd();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_view_challenger);

		tvStageCount = (TextView) findViewById(R.id.tvStageCount);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvProgress = (TextView) findViewById(R.id.tvProgress);
		// StartGame runs before ShowAds; onBackPressed and onDestroy use the adDisplay that
		// ShowAds creates.
		StartGame();
		ShowAds();

	}

	@Override
	protected void onDestroy() {
		StopTimer();
		timer.cancel();
		adDisplay.DestroyObjects();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		blnPaused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		blnPaused = false;
		super.onResume();
	}

}
