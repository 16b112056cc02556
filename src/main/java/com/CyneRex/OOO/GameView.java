/*
 * Runs an arcade round on a grid where every tile shows one text except a single tile with a
 * different text. The player must tap that tile before the per-stage countdown ends. onCreate
 * finds the views and calls StartGame, which reads the grid size, shuffles the item pairs, builds
 * the first stage and starts a one-second timer. A correct tap adds to the score and builds the
 * next stage, whose time limit shrinks as stages pass. A wrong tap or the countdown reaching zero
 * opens GameOver with type ARCADE, the layout and the score. Timer ticks are posted to the main
 * thread and skipped while paused.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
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

public class GameView extends Activity {
	/**
	 * intOddItemId is the view id of the tile showing the odd text, set while the grid is built.
	 * intItemlocation is the next index into alItems.
	 */
	private int intOddItemId, intCorrectTapCount, intItemlocation, intScore, intPreviousScore, intRows, intColumns, intScreenWidth;
	/**
	 * intTimeSecondCount holds the seconds left in the current stage. The timer lowers it once per
	 * second, and GameLayout resets it for each stage.
	 */
	int intTimeMinuteCount, intTimeSecondCount, intTimeTotalSecondCount;
	private String strGameLayout, strOddItem, strOtherItem;
	TextView tvTime;
	private TextView tvScore, tvStageCount;
	private MediaPlayer mpPlayer;
	boolean blnPaused;
	private boolean blnWait;
	private String[] arrGameItems;
	/**
	 * alItems holds the shuffled "odd,other" pairs; alSet holds the texts of the current grid in
	 * shuffled order.
	 */
	private ArrayList<String> alItems, alSet;
	Timer timer = new Timer();
	TimerTask timerTask;
	TextView tvProgress;
	/**
	 * Current progress bar width in pixels, and the amount it shrinks each second.
	 */
	int intProgressWidth, intReduceBy;

	// Ad Related
	private AdDisplay adDisplay;

	/**
	 * Ignored while blnWait is set, which covers the two-second pause after a wrong tap. The
	 * tapped tile is matched by its text, since the grid holds one copy of strOddItem.
	 */
	private void CheckHitBox(int intID) {
		if (!blnWait) {
			Button btn = (Button) findViewById(intID);
			String strData = btn.getText().toString();

			// Color the Tapped item with RED color
			btn.setBackgroundResource(R.drawable.game_tile_red);

			if (strData.equals(strOddItem)) {
				intCorrectTapCount++;
				tvStageCount.setText("" + intCorrectTapCount);
				// Points are the stage count times the seconds left: the third correct tap with 12
				// seconds left adds 3 x 12 = 36. This has to run before GameLayout, which resets
				// intTimeSecondCount.
				intScore += (intCorrectTapCount * intTimeSecondCount);
				tvScore.setText("" + intScore);

				// Reload with next game level settings
				GameLayout();
			} else {
				// Color the correct hitbox with GREEN color
				findViewById(intOddItemId).setBackgroundResource(R.drawable.game_tile_green);

				// Color the Tapped item with RED color
				btn.setBackgroundResource(R.drawable.game_tile_red);

				// Stopping the ticks keeps the countdown from ending the round during the pause.
				StopTimer();
				blnWait = true;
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
		tvTime.setText("00:00");
		tvScore.setText("0");
	}

	/**
	 * GAME_LAYOUT is rows and columns joined by "x", so "4x5" gives 4 rows and 5 columns.
	 */
	private void GetSettings() {
		strGameLayout = "6x6";

		// Get Game Layout
		strGameLayout = getIntent().getExtras().getString("GAME_LAYOUT");

		String[] arrGridSettings = strGameLayout.split("x");
		intRows = Integer.parseInt(arrGridSettings[0]);
		intColumns = Integer.parseInt(arrGridSettings[1]);

		alItems = new ArrayList<String>();

		// Load game related items
		arrGameItems = getResources().getStringArray(R.array.GameItems);

		for (int intCount = 0; intCount < arrGameItems.length; intCount++)
			alItems.add(arrGameItems[intCount]);

		// Randomly arrange items
		Collections.shuffle(alItems);

		// Get Screen Width
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// The screen width in pixels sizes both the tiles and the progress bar.
		intScreenWidth = displaymetrics.widthPixels;
	}

	/**
	 * Uses the same "Score" plus layout key that GameOver writes, so the best shown here matches
	 * what the result screen compares against.
	 */
	private void HighScore() {
		try {
			SharedPreferences sharedPreferences = getSharedPreferences("GameSettings", Context.MODE_PRIVATE);
			intPreviousScore = sharedPreferences.getInt("Score" + strGameLayout, 0);
			TextView tvHighScore = (TextView) findViewById(R.id.tvHighScore);
			tvHighScore.setText("" + intPreviousScore);
		} catch (Exception exp) {
		}
	}

	/**
	 * Order matters: GetSettings supplies the rows, columns, items and width that GameLayout
	 * needs, and HighScore needs strGameLayout.
	 */
	private void StartGame() {
		GameInitialization();
		GetSettings();
		GameLayout();
		HighScore();

		// Start Timer
		StartTimer();
	}

	/**
	 * Waits 2000 ms on the main thread so the green correct tile and red tapped tile stay visible,
	 * then ends the round.
	 */
	public void AutoRun() {
		// An auto run of few seconds
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Wrong Selection
				GameOver("Wrong Selection");
				blnWait = false;
			}
		}, 2000L);
	}

	/**
	 * Tiles share 95% of the screen width across the columns: at 1080 px and 6 columns, 1026 / 6 =
	 * 171 px each, with text size 171 - 136.8 = 34.2. Ids start at 1001 because intID is
	 * incremented before 1000 is added.
	 */
	public void CreateGameLayout() {
		// Create layout
		int intGridWidth = (int) (intScreenWidth * 0.95);
		int intSize = intGridWidth / intColumns;
		int intID = 0;
		int intItemPadding = 2;

		TableLayout tableLayout = (TableLayout) findViewById(R.id.GameLayout);
		tableLayout.removeAllViews();

		for (int intRowCount = 0; intRowCount < intRows; intRowCount++) {
			TableRow tableRow = new TableRow(GameView.this);
			tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			tableLayout.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			for (int intColCount = 0; intColCount < intColumns; intColCount++) {
				Button btnItem = new Button(this);
				btnItem.setWidth(intSize);
				btnItem.setHeight(intSize);
				btnItem.setTextSize((float) (intSize - (intSize * 0.8)));
				String strTitle = alSet.get(intID);
				btnItem.setPadding(intItemPadding, intItemPadding, intItemPadding, intItemPadding);
				intID++;
				btnItem.setText(strTitle);
				btnItem.setBackgroundResource(R.drawable.game_tile);
				final int intHitBoxID = intID + 1000;
				btnItem.setId(intHitBoxID);

				// Records which id holds the odd text so that a wrong tap can color it green.
				if (strTitle.equals(strOddItem))
					intOddItemId = intHitBoxID;

				btnItem.setTextColor(getResources().getColor(R.color.gameGridColor));

				// Item click listener
				btnItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CheckHitBox(view.getId());
					}
				});

				// Add it to the layout
				tableRow.addView(btnItem);
			}
		}
	}

	/**
	 * Seconds per stage depend on correct taps so far: 0-9 gives 30, 10-19 gives 20, 20-29 gives
	 * 10, and 30 or more gives 5.
	 */
	public void GameLayout() {
		// Set game difficulity
		if (intCorrectTapCount >= 10 && intCorrectTapCount < 20)
			intTimeSecondCount = 20;
		else if (intCorrectTapCount >= 20 && intCorrectTapCount < 30)
			intTimeSecondCount = 10;
		else if (intCorrectTapCount >= 30)
			intTimeSecondCount = 5;
		else
			intTimeSecondCount = 30;

		// Get width of each seconds
		intProgressWidth = intScreenWidth;
		// Integer division per second: 1080 px over 30 s shrinks the bar by 36 px per tick,
		// reaching 0 after 30 ticks.
		intReduceBy = intProgressWidth / intTimeSecondCount;

		tvTime.setText("00:00");

		// Get the items from list based on the current location
		if (intItemlocation >= alItems.size())
			intItemlocation = 0;

		// intItemlocation wraps to 0 once past the end, so the pairs repeat in the same shuffled
		// order.
		String strArrText[] = alItems.get(intItemlocation).split(",");
		strOddItem = strArrText[0];
		strOtherItem = strArrText[1];
		intItemlocation++;

		// Create text set with one odd item
		alSet = new ArrayList<String>();
		// Exactly one slot, index 1, gets the odd text; the shuffle then moves it to a random
		// tile.
		for (int intIndex = 0; intIndex < (intRows * intColumns); intIndex++) {
			// Add the single odd item
			if (intIndex == 1)
				alSet.add(strOddItem);
			else
				alSet.add(strOtherItem);
		}

		// Randomly arrange
		Collections.shuffle(alSet);

		// Create layout
		CreateGameLayout();
	}

	/**
	 * GAME_TYPE "ARCADE" makes GameOver keep a per-layout best and replay through GameView with
	 * this layout.
	 */
	public void GameOver(String strResult) {
		// Game Over Activity
		Intent intentGameOver = new Intent(GameView.this, GameOver.class);
		intentGameOver.putExtra("GAME_TYPE", "ARCADE");
		intentGameOver.putExtra("GAME_LAYOUT", strGameLayout);
		intentGameOver.putExtra("GAME_SCORE", intScore);
		intentGameOver.putExtra("GAME_RESULT", strResult);

		// Close the current screen
		startActivity(intentGameOver);
		finish();
	}

	public void ShowAds() {
		adDisplay = new AdDisplay(GameView.this);
		adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom, 0, R.id.LinearLayoutBottom, 0);
		adDisplay.LoadAdMobExitFullscreenAd();
	}

	public void StartTimer() {
		// Start the timer
		final DecimalFormat df = new DecimalFormat("00");

		// The TimerTask runs on the Timer's own thread. The Handler created here on the main
		// thread moves each tick onto the UI thread.
		timerTask = new TimerTask() {
			Handler handler = new Handler();

			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Paused ticks are skipped rather than cancelled, so the countdown freezes
						// while the activity is in the background.
						if (!blnPaused) {
							intTimeSecondCount--;
							intTimeTotalSecondCount--;

							if (intTimeSecondCount == 0) {
								StopTimer();

								// Time is out
								GameOver("Time Out");
							}

							tvTime.setText(df.format(intTimeMinuteCount) + ":" + df.format(intTimeSecondCount));

							intProgressWidth = intProgressWidth - intReduceBy;
							tvProgress.setWidth(intProgressWidth);

							// The bar switches to the end color once 10 or fewer seconds are left.
							if (intTimeSecondCount < 11)
								tvProgress.setBackgroundColor(getResources().getColor(R.color.gameProgressBarColorEnd));
							else
								tvProgress.setBackgroundColor(getResources().getColor(R.color.gameProgressBarColorStart));
						}
					}
				});
			}
		};

		// Run every one second
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Cancels only the current task; the Timer itself stays alive until onDestroy cancels it.
	 */
	public void StopTimer() {
		if (timerTask != null)
			timerTask.cancel();
	}

	@Override
	public void onBackPressed() {
		adDisplay.ShowExitFullScreenAd();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_view);

		tvStageCount = (TextView) findViewById(R.id.tvStageCount);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvProgress = (TextView) findViewById(R.id.tvProgress);

		StartGame();
		ShowAds();
	}

	@Override
	protected void onDestroy() {
		StopTimer();
		// Cancelling the Timer ends its thread once the task has been stopped.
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
