/*
 * Runs a spot-the-odd-tile game: the grid shows one string on every tile except a single tile
 * showing its paired string, and the player must tap that tile before a per-stage countdown runs
 * out. onCreate binds the header views and calls StartGame, which resets the counters, loads and
 * shuffles the string pairs, builds the first grid, shows the stored best score and starts a
 * one-second tick. Each correct tap goes through CheckHitBox back into GameLayout, which picks the
 * grid size and countdown from the correct-tap count and rebuilds the grid. A wrong tap or a
 * countdown reaching zero leads to GameOver, which passes the score to the GameOver activity and
 * finishes this one.
 */
package com.CyneRex.OOO;

import android.app.Activity;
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

public class GameViewArise extends Activity{
	private TextView tvStageCount;
	private TextView tvScore;
	private String strGameLayout;

	private int intRows;
	private int intColumns;
	/**
	 * Text of the single tile the player must find; CheckHitBox compares tapped button text
	 * against it.
	 */
	private String strOddItem;
	/**
	 * View id given to the odd tile by CreateGameLayout, used to show it green after a wrong tap.
	 */
	private int intOddItemId;

	int intTimeMinuteCount;
	/**
	 * Seconds left in the current stage: GameLayout resets it, each tick lowers it, and
	 * CheckHitBox multiplies it into the score.
	 */
	int intTimeSecondCount;
	int intTimeTotalSecondCount;

	private int intCorrectTapCount;
	private int intScore;
	private int intPreviousScore;

	/**
	 * Set after a wrong tap so further taps are ignored during the two-second delay before
	 * GameOver.
	 */
	private boolean blnWait;

	private ArrayList<String> alItems;
	/**
	 * Index of the next pair in alItems, advanced once per stage.
	 */
	private int intItemlocation;
	private String strOtherItem;

	private String[] arrGameItems;
	/**
	 * Tile texts for the current grid in row-major order; CreateGameLayout reads them with a
	 * running index.
	 */
	private ArrayList<String> alSet;

	Timer timer = new Timer();
	/**
	 * Progress bar width starts at the screen width and shrinks by width / seconds each tick, e.g.
	 * 1080 px over 30 s shrinks by 36 px per tick.
	 */
	int intReduceBy;
	int intProgressWidth;
	TextView tvProgress;
	TextView tvTime;

	TimerTask tickTask;
	private AdDisplay adDisplay;
	
	private MediaPlayer mpPlayer;

	private void CheckHitBox(int intViewId) {
		if (!blnWait) {

			Button btnClickedButton;
			btnClickedButton = (Button) findViewById(intViewId);

			String strSelectedText = btnClickedButton.getText().toString();
			btnClickedButton.setBackgroundResource(R.drawable.game_tile_red);

			if (strSelectedText.equals(strOddItem)) {
				intCorrectTapCount = intCorrectTapCount + 1;
				tvStageCount.setText("" + intCorrectTapCount);

				// The count is already incremented, so the third correct tap with 12 seconds left
				// adds 3 * 12 = 36; this must run before GameLayout resets the seconds.
				intScore = intScore + (intCorrectTapCount * intTimeSecondCount);
				tvScore.setText("" + intScore);
				GameLayout();
			} else {
				// Reveals the odd tile in green, then fetches the tapped button again and marks it
				// red.
				btnClickedButton = (Button) findViewById(intOddItemId);
				btnClickedButton.setBackgroundResource(R.drawable.game_tile_green);
				
				btnClickedButton = (Button) findViewById(intViewId);
				btnClickedButton.setBackgroundResource(R.drawable.game_tile_red);

				// The tick is cancelled and taps are locked before the delay, so the countdown
				// cannot reach zero and start a second GameOver while AutoRun waits.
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

	private void GetSettings() {
		alItems = new ArrayList<String>();
		// Each entry is a comma-separated pair, odd item first (see the split in GameLayout);
		// shuffling changes the pair order for each game.
		arrGameItems = getResources().getStringArray(R.array.GameItems);

		for (int iCounter = 0; iCounter < arrGameItems.length; iCounter++) {
			alItems.add(arrGameItems[iCounter]);
		}
		Collections.shuffle(alItems);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Screen width sizes both the tiles and the progress bar.
		intScreenWidth = displaymetrics.widthPixels;		
	}

	private void HighScore() {
		try {
			SharedPreferences settings = getSharedPreferences("GameSettings", MODE_PRIVATE);
			// Reads the stored best under key "Score10x10", defaulting to 0; any exception leaves
			// the header as it was.
			intPreviousScore = settings.getInt("Score10x10", 0);
			TextView tvHighScore;
			tvHighScore = (TextView) findViewById(R.id.tvHighScore);
			tvHighScore.setText("" + intPreviousScore);
		} catch (Exception e) {
		}
	}

	private void StartGame() {
		// GameInitialization must come first so GameLayout sees zero taps (2x2 grid, 30 s), and
		// GetSettings must fill alItems and intScreenWidth before GameLayout reads them.
		GameInitialization();
		GetSettings();
		GameLayout();
		HighScore();
		StartTimer();
	}

	public void AutoRun() {

		// The Handler is created on the main thread, so the delayed GameOver runs there.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				GameOver("Wrong Selection");
				blnWait = false;
			}
		}, 2 * 1000);
	}

	public void CreateGameLayout() {

		// Tiles fill 95% of the screen width, e.g. 1080 px and 3 columns gives 1026 / 3 = 342 px
		// square tiles.
		int intTileWidth = (((int) (intScreenWidth * 0.95)) / intColumns);

		TableLayout tableLayout = (TableLayout) findViewById(R.id.GameLayout);
		tableLayout.removeAllViews();
		int viewId = 0;
		for (int iCurrRow = 0; iCurrRow < intRows; iCurrRow++) {

			TableRow aRow = new TableRow(this);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			aRow.setLayoutParams(params);

			tableLayout.addView(aRow, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.FILL_PARENT));

			for (int iCurrCol = 0; iCurrCol < intColumns; iCurrCol++) {

				Button btnItem = new Button(this);
				btnItem.setWidth(intTileWidth);
				btnItem.setHeight(intTileWidth);
				// Text size is 20% of the tile width, e.g. 342 - 273.6 = 68.4 for a 342 px tile.
				btnItem
						.setTextSize((float) ((intTileWidth - ((intTileWidth) * (0.80)))));

				String strItem = alSet.get(viewId);
				btnItem.setPadding(2, 2, 2, 2);
				// viewId is incremented before setId, so ids run from 1001 to rows * columns +
				// 1000, e.g. 1001 to 1004 for a 2x2 grid.
				viewId = viewId + 1;

				btnItem.setText(strItem);
				btnItem.setBackgroundResource(R.drawable.game_tile);
				btnItem.setId(viewId + 1000);

				if (strItem.equals(strOddItem)) {
					intOddItemId = viewId + 1000;
				}
				btnItem.setTextColor(getResources().getColor(R.color.gameGridColor));

				btnItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckHitBox(v.getId());
					}
				});
				aRow.addView(btnItem);
			}
		}
	}

	public void GameLayout() {

		// Default also covers a count of 0, which matches none of the ranges; after that the grid
		// grows every five correct taps, e.g. 6 to 10 gives 2x3 and above 70 gives 9x9.
		strGameLayout = "2x2";
		if (intCorrectTapCount > 0 && intCorrectTapCount <= 5) {
			strGameLayout = "2x2";
		} else {
			if (intCorrectTapCount > 5 && intCorrectTapCount <= 10) {
				strGameLayout = "2x3";
			} else {
				if (intCorrectTapCount > 10 && intCorrectTapCount <= 15) {
					strGameLayout = "3x3";
				} else {
					if (intCorrectTapCount > 15 && intCorrectTapCount <= 20) {
						strGameLayout = "3x4";
					} else {
						if (intCorrectTapCount > 20 && intCorrectTapCount <= 25) {
							strGameLayout = "4x4";
						} else {
							if (intCorrectTapCount > 25
									&& intCorrectTapCount <= 30) {
								strGameLayout = "4x5";
							} else {
								if (intCorrectTapCount > 30
										&& intCorrectTapCount <= 35) {
									strGameLayout = "5x5";
								} else {
									if (intCorrectTapCount > 35
											&& intCorrectTapCount <= 40) {
										strGameLayout = "5x6";
									} else {
										if (intCorrectTapCount > 40
												&& intCorrectTapCount <= 45) {
											strGameLayout = "6x6";
										} else {
											if (intCorrectTapCount > 45
													&& intCorrectTapCount <= 50) {
												strGameLayout = "6x7";
											} else {
												if (intCorrectTapCount > 50
														&& intCorrectTapCount <= 55) {
													strGameLayout = "7x7";
												} else {
													if (intCorrectTapCount > 55
															&& intCorrectTapCount <= 60) {
														strGameLayout = "7x8";
													} else {
														if (intCorrectTapCount > 60
																&& intCorrectTapCount <= 65) {
															strGameLayout = "8x8";
														} else {
															if (intCorrectTapCount > 65
																	&& intCorrectTapCount <= 70) {
																strGameLayout = "8x9";
															} else {
																if (intCorrectTapCount > 70) {
																	strGameLayout = "9x9";
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		String strArrForTileCount[];
		// The layout string is "rows x columns", so "2x3" gives 2 rows of 3 tiles.
		strArrForTileCount = strGameLayout.split("x");
		intRows = Integer.parseInt(strArrForTileCount[0]);
		intColumns = Integer.parseInt(strArrForTileCount[1]);

		// Countdown per stage: 0 to 9 taps gives 30 s, 10 to 19 gives 20 s, 20 to 29 gives 10 s,
		// 30 or more gives 5 s; each rebuild starts a fresh countdown.
		if (intCorrectTapCount >= 10 && intCorrectTapCount < 20) {
			intTimeSecondCount = 20;
		} else {
			if (intCorrectTapCount >= 20 && intCorrectTapCount < 30) {
				intTimeSecondCount = 10;
			} else {
				if (intCorrectTapCount >= 30) {
					intTimeSecondCount = 5;
				} else {
					intTimeSecondCount = 30;
				}
			}
		}
		intProgressWidth = intScreenWidth;
		// Integer division, e.g. 1080 / 20 = 54 px per tick.
		intReduceBy = intProgressWidth / intTimeSecondCount;
		tvTime.setText("00:00");

		// Wraps to the first pair once every pair has been used.
		if (intItemlocation >= alItems.size())
			intItemlocation = 0;
		String strArrItemPair[];
		strArrItemPair = alItems.get(intItemlocation).split(",");
		strOddItem = strArrItemPair[0];
		strOtherItem = strArrItemPair[1];
		intItemlocation = intItemlocation + 1;

		alSet = new ArrayList<String>();

		for (int intItemCount = 0; intItemCount < intRows * intColumns; intItemCount++) {
			// Putting the odd item at index 1 places exactly one odd entry in the list, since
			// every grid has at least four cells; the shuffle then moves it to a random cell.
			if (intItemCount == 1) {
				alSet.add(strOddItem);
			} else {
				alSet.add(strOtherItem);
			}
		}
		Collections.shuffle(alSet);
		CreateGameLayout();
	}

	public void GameOver(String strMessage) {
		// Hands the score and result message to the GameOver activity; finish removes this
		// activity from the back stack.
		Intent intentGameOver = new Intent(GameViewArise.this, GameOver.class);
		intentGameOver.putExtra("GAME_TYPE", "ARISE");
		intentGameOver.putExtra("GAME_LAYOUT", "10x10");
		intentGameOver.putExtra("GAME_SCORE", intScore);
		intentGameOver.putExtra("GAME_RESULT", strMessage);
		startActivity(intentGameOver);
		GameViewArise.this.finish();
	}

	public void ShowAds() {

		adDisplay = new AdDisplay(this);
		// Banner goes into the bottom layout; the fullscreen exit ad is loaded now so
		// onBackPressed can show it.
		adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom, 0, R.id.LinearLayoutBottom, 0);

		adDisplay.LoadAdMobExitFullscreenAd();

	}

	public void StartTimer() {
		// Pads minutes and seconds to two digits, e.g. 7 seconds shows as "00:07".
		final DecimalFormat format = new DecimalFormat("00");
		tickTask = new TimerTask() {
			// Created while StartTimer runs on the main thread, so posted runnables run there; the
			// Timer thread only posts.
			Handler handler = new Handler();

			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// While paused, ticks change nothing, so the countdown freezes.
						if (!blnPaused) {
							intTimeSecondCount--;
							intTimeTotalSecondCount--;
							if (intTimeSecondCount == 0) {							
								StopTimer();
								GameOver("Time Out");
							} 
							
								tvTime.setText(format.format(intTimeMinuteCount)
										+ ":" + format.format(intTimeSecondCount));

															
								intProgressWidth = intProgressWidth - intReduceBy;
								tvProgress.setWidth(intProgressWidth);
								// The bar switches to the end colour for the last ten seconds.
								if (intTimeSecondCount < 11) {
									tvProgress.setBackgroundColor(getResources().getColor(R.color.gameProgressBarColorEnd));
								} else {
									tvProgress.setBackgroundColor(getResources().getColor(R.color.gameProgressBarColorStart));
								}
							}
						}				
				});
			}
		};
		// First tick after one second, then one every second.
		timer.schedule(tickTask, 1000, 1000); // schedule the timer, to wake up
	}

	public void StopTimer() {
		// Only the task is cancelled; the Timer itself is kept until onDestroy.
		if (tickTask != null)
			tickTask.cancel();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back press shows the exit ad instead of closing the activity
		// here.
		adDisplay.ShowExitFullScreenAd();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.game_view_arise);

		tvStageCount = (TextView) findViewById(R.id.tvStageCount);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvProgress = (TextView) findViewById(R.id.tvProgress);
		StartGame();
		ShowAds();

		
	}

	boolean blnPaused;
	private int intScreenWidth;
	
	@Override
	protected void onPause() {
		// Read by each tick to skip the countdown while the activity is not in front.
		blnPaused = true;		
		super.onPause();		
	}

	@Override
	protected void onResume() {
		blnPaused = false;
		super.onResume();
	}		

	@Override
	protected void onDestroy() {		
		// The task is cancelled first, then the Timer, which cannot schedule again after cancel.
		StopTimer();		
		timer.cancel();
		adDisplay.DestroyObjects();
		super.onDestroy();
	}
}
