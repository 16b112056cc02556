package com.CyneRex.OOO;

import android.app.Activity;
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

/**
 * Time-attack mode: one 30-second round in which each grid has exactly one odd tile. Each correct
 * tap scores the remaining seconds times the running hit count.
 */
public class GameViewTimeAttack extends Activity {

	private ArrayList<String> alItems, alSet;
	TextView tvProgress;

	Timer timer = new Timer();
	TimerTask timerTask;
	private int intOddItemId;
	private int intScreenWidth;
	int intProgressWidth, intReduceBy, intTimeMinuteCount, intTimeSecondCount, intTimeTotalSecondCount;
	private int intColumns, intRows;
	private int intItemlocation;
	private int intCorrectTapCount, intPreviousScore;
	private int intScore;

	private String strGameLayout;
	private String[] arrGameItems;
	private String strOddItem, strOtherItem;

	boolean blnPaused;

	private TextView tvStageCount;

	TextView tvTime;

	private TextView tvScore;

	private AdDisplay adDisplay;

	private void CheckHitBox(int intHitBox) {

		// Find the button
		Button button = (Button) findViewById(intHitBox);

		String strBtntext = button.getText().toString();

		// Change grid tile to red
		button.setBackgroundResource(R.drawable.game_tile_red);

		// Only a tap on the odd item counts and builds a new grid. For example, a third hit with
		// 20 seconds left adds 20 * 3 = 60.
		if (strBtntext.equals(strOddItem)) {

			// Increase correct tap count
			intCorrectTapCount += 1;

			// Update correct tap count
			tvStageCount.setText("" + intCorrectTapCount);

			// Update score
			intScore += (intTimeSecondCount * intCorrectTapCount);
			tvScore.setText("" + intScore);

			// Move back to game layout screen
			GameLayout();

		}

	}

	private void GameInitialization() {
		// Initialize all game values

		intTimeMinuteCount = 0;
		// A round lasts 30 seconds. GetSettings divides the bar width by this value, so it must be
		// set, and nonzero, before GetSettings runs.
		intTimeSecondCount = 30;
		intTimeTotalSecondCount = 0;
		intCorrectTapCount = 0;
		intItemlocation = 0;
		intScore = 0;

		// Intial display
		tvStageCount.setText("0");
		tvTime.setText("00:00");
		tvScore.setText("0");

	}

	// Get game layout ,grid dimensions and style
	private void GetSettings() {
		// get game layout
		strGameLayout = "7x7";

		// The layout reads as rows x columns, so "7x7" gives 7 rows of 7 tiles, 49 in all.
		String[] arrLayout = strGameLayout.split("x");
		intRows = Integer.parseInt(arrLayout[0]);
		intColumns = Integer.parseInt(arrLayout[1]);

		// Get Game Items from resources

		alItems = new ArrayList<String>();
		arrGameItems = getResources().getStringArray(R.array.GameItems);

		for (int intCount = 0; intCount < arrGameItems.length; intCount++)
			alItems.add(arrGameItems[intCount]);

		// shuffle the game items
		Collections.shuffle(alItems);

		// Get screen dimentions
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		intScreenWidth = dm.widthPixels;

		// The bar starts at full screen width and shrinks by width / 30 each second. With 1000 px
		// that is 33 px per tick, and the 10 px left over by integer division stay on screen.
		intProgressWidth = intScreenWidth;

		// Calculate progress bar reductio
		intReduceBy = intProgressWidth / intTimeSecondCount;

	}

	// Get previous high score
	private void HighScore() {

		// Any failure reading the stored score or finding the view is swallowed, and the high
		// score label is left as it was.
		try {

			SharedPreferences settings = getSharedPreferences("GameSettings", MODE_PRIVATE);
			// The key includes the layout, for example "Score7x7", so each grid size keeps its own
			// best score.
			intPreviousScore = settings.getInt("Score" + strGameLayout, 0);

			TextView tvHighScore = (TextView) findViewById(R.id.tvHighScore);
			tvHighScore.setText("" + intPreviousScore);

		} catch (Exception e) {
		}

	}

	/**
	 * Order matters. GameInitialization sets the 30 seconds that GetSettings divides by, and
	 * GetSettings loads the rows, columns, items and layout name that GameLayout and HighScore
	 * read.
	 */
	private void StartGame() {

		GameInitialization();

		GetSettings();

		GameLayout();

		HighScore();

		StartTimer();

	}

	public void CreateGameLayout() {

		// Get GameGrid View
		TableLayout tblGameLayout = (TableLayout) findViewById(R.id.GameLayout);
		// Clearing first makes each round replace the previous grid instead of adding rows below
		// it.
		tblGameLayout.removeAllViews();

		// Total width of game grid
		// The grid takes 95% of the screen width, split evenly by column count. For example, 1080
		// px becomes 1026 px, which gives 146 px per tile with 7 columns.
		int intGridWidth = (int) (intScreenWidth * 0.95);

		// One grid tile size
		int intGriditem = intGridWidth / intColumns;

		// Temp variable for alSet index
		int itemIndex = 0;

		// Dynamically building the game view based on rows and columns
		for (int intRow = 0; intRow < intRows; intRow++) {

			TableRow tblRow = new TableRow(this);
			tblRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			tblGameLayout.addView(tblRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			for (int intColumn = 0; intColumn < intColumns; intColumn++) {

				// creating new button for each cell
				Button btnGameTile = new Button(this);
				btnGameTile.setWidth(intGriditem);

				btnGameTile.setHeight(intGriditem);
				// Text size is 20% of the tile size, so a 146 px tile gives 29.2.
				btnGameTile.setTextSize((float) (intGriditem - (0.8 * intGriditem)));

				String itemName = alSet.get(itemIndex);
				btnGameTile.setPadding(2, 2, 2, 2);
				itemIndex++;
				btnGameTile.setText(itemName);
				btnGameTile.setBackgroundResource(R.drawable.game_tile);
				// itemIndex is incremented before setId, so ids run from 1001 in row-major order.
				// CheckHitBox looks the button up by this id.
				btnGameTile.setId(1000 + itemIndex);

				if (itemName.equals(strOddItem)) {
					intOddItemId = 1000 + itemIndex;
				}

				btnGameTile.setTextColor(getResources().getColor(R.color.gameGridColor));

				// Handle game tile click event
				btnGameTile.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// perform action on click

						CheckHitBox(v.getId());

					}

				});

				tblRow.addView(btnGameTile);
			}

		}

	}

	// Creating game screen
	public void GameLayout() {

		// Start over from the first item when the list is exhausted
		if (intItemlocation >= alItems.size()) {
			intItemlocation = 0;
		}

		// Select items from shuffle list and split them to get the odd and the
		// other element.
		String[] strItems = alItems.get(intItemlocation).split(",");

		// get the odd element
		strOddItem = strItems[0];

		// get the other element
		strOtherItem = strItems[1];

		// Advance after reading so the next round takes the next shuffled pair. Each entry must be
		// "odd,other" with a comma, or the index into the split parts fails.
		intItemlocation += 1;

		// Instantiate the alSet ArrayList to store current game elements
		alSet = new ArrayList<String>();

		// Get the number of tiles or cells or tile in the selected grid
		// dimentioons
		int intTiles = intRows * intColumns;

		// loop through all the tiles and add other items
		for (int i = 0; i < intTiles; i++) {

			// Index 1 just places the single odd item; the shuffle below moves it anywhere.
			if (i == 1) {
				// set the odd item once
				alSet.add(strOddItem);
			} else {
				// set other items
				alSet.add(strOtherItem);
			}

		}

		// suffling to messup the positions
		Collections.shuffle(alSet);

		// alSet must be filled before CreateGameLayout reads it by index.
		CreateGameLayout();

	}

	public void GameOver(String strResult) {

		// Pass game parameters to GameOVer Activity
		Intent intent = new Intent(this, GameOver.class);
		intent.putExtra("GAME_TYPE", "TIME_ATTACK");
		intent.putExtra("GAME_LAYOUT", strGameLayout);
		intent.putExtra("GAME_SCORE", intScore);
		intent.putExtra("GAME_RESULT", strResult);
		startActivity(intent);

		finish();

	}

	public void ShowAds() {

		adDisplay = new AdDisplay(this);
		adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom, 0, R.id.LinearLayoutBottom, 0);
		adDisplay.LoadAdMobExitFullscreenAd();

	}

	public void StartTimer() {

		final DecimalFormat formatter = new DecimalFormat("00");

		timerTask = new TimerTask() {
			// A Handler built without arguments binds to the calling thread's looper. StartTimer
			// runs on the UI thread, so the posted ticks may touch views.
			private final Handler handler = new Handler();

			public void run() {
				handler.post(new Runnable() {

					public void run() {

						// While paused, ticks still fire but are ignored, so the clock freezes in
						// the background.
						if (!blnPaused) {

							intTimeSecondCount -= 1;
							intTimeTotalSecondCount -= 1;

							// After GameOver the rest of this tick still runs, updating the label
							// and bar once more.
							if (intTimeSecondCount == 0) {
								StopTimer();
								GameOver("Time Over");
							}

							tvTime.setText(formatter.format(intTimeMinuteCount) + ":" + formatter.format(intTimeSecondCount));
							intProgressWidth -= intReduceBy;
						
							
							tvProgress.setWidth(intProgressWidth);
							
							// The bar changes to the end colour for the last 10 seconds.
							if(intTimeSecondCount<11)
							{
								tvProgress.setBackgroundColor(getResources().getColor(R.color.gameProgressBarColorEnd));
							}
							
						}

					}
				});
			}
		};

		// The first tick comes after one second, then one tick per second; 30 ticks end the round.
		timer.schedule(timerTask, 1000, 1000);

	}

	public void StopTimer() {

		// timerTask is null until StartTimer has run.
		if (timerTask != null) {
			timerTask.cancel();
		}

	}

	@Override
	public void onBackPressed() {
		// Back does not call the default handling here; it only shows the exit ad.
		adDisplay.ShowExitFullScreenAd();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_view_time_attack);

		// Get page controls
		tvStageCount = (TextView) findViewById(R.id.tvStageCount);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvScore = (TextView) findViewById(R.id.tvScore);
		// The views must be found before StartGame, which writes to them in GameInitialization.
		tvProgress = (TextView) findViewById(R.id.tvProgress);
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
	protected void onResume() {

		blnPaused = false;

		super.onResume();
	}

	@Override
	protected void onPause() {

		// Read by the timer tick to stop counting while the activity is not in the foreground.
		blnPaused = true;

		super.onPause();
	}

}
