/*
 * Shows the result of a journey level and lets the player replay it or move on. The level's
 * parameters (level number, grid, target score, time and lives) arrive as extras keyed by
 * GameLevelsJourney.GameItems and are held in fields. PlayGame sends these fields back to
 * GameViewJourney as they are, while LoadNextLevelGameItems first overwrites them from the next
 * entry of the GameJourneyItems array. The completed flag decides whether Next Level advances or
 * retries. Ads, rating and purchases go through the AdDisplay created in ShowAds.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class GameOverJourney extends Activity {
	private boolean blnIsLevelCompleted;
	private int intScore, intGameLevel, intGameScore, intGameTime, intGameLife;
	private String strGameResult, strGameGrid;
	private Button btnRemoveAds;

	// Ad Related
	private AdDisplay adDisplay;

	/**
	 * Uses intGameLevel as a zero-based index into GameJourneyItems before incrementing it: level
	 * 2 reads the third entry and launches level 3. Each entry is comma separated as grid, score,
	 * time, lives, so "G,300,40,3" gives grid "G", score 300, time 40 and lives 3.
	 */
	private void LoadNextLevelGameItems() {
		ArrayList<String> alItems = new ArrayList<String>();
		alItems.clear();

		// Load game related items
		String[] arrGameItems = getResources().getStringArray(R.array.GameJourneyItems);

		for (int intCount = 0; intCount < arrGameItems.length; intCount++)
			alItems.add(arrGameItems[intCount]);

		// When intGameLevel equals the array length there is no next entry, so a toast appears and
		// nothing launches.
		if (intGameLevel < alItems.size()) {
			String[] arrLayout = alItems.get(intGameLevel).split(",");
			// Incremented after the read so the launched game gets the new level number.
			intGameLevel++;

			strGameGrid = arrLayout[0];
			// Integer.parseInt throws NumberFormatException if a field is not a whole number.
			intGameScore = Integer.parseInt(arrLayout[1]);
			intGameTime = Integer.parseInt(arrLayout[2]);
			intGameLife = Integer.parseInt(arrLayout[3]);

			PlayGame();
		} else
			Toast.makeText(GameOverJourney.this, "You are at last level, No more levels!", Toast.LENGTH_LONG).show();
	}

	/**
	 * Launches whatever level the fields describe at the moment of the call. It serves Play Again,
	 * Try Again, and the next level once LoadNextLevelGameItems has replaced the fields.
	 */
	private void PlayGame() {
		Intent intentGame = new Intent(GameOverJourney.this, GameViewJourney.class);
		intentGame.putExtra(GameLevelsJourney.GameItems.GAME_LEVEL.toString(), intGameLevel);
		intentGame.putExtra(GameLevelsJourney.GameItems.GAME_GRID.toString(), strGameGrid);
		intentGame.putExtra(GameLevelsJourney.GameItems.GAME_SCORE.toString(), intGameScore);
		intentGame.putExtra(GameLevelsJourney.GameItems.GAME_TIME.toString(), intGameTime);
		intentGame.putExtra(GameLevelsJourney.GameItems.GAME_LIFE.toString(), intGameLife);

		// Close the current screen
		startActivity(intentGame);
		// Finishing here means back from the game does not return to this result screen.
		finish();
	}

	public void ShowAds() {
		adDisplay = new AdDisplay(GameOverJourney.this);
		adDisplay.LoadAdMobExitFullscreenAd();
		adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom, 0, R.id.LinearLayoutBottom, 0);

		// Create Start App Native Ad
		ArrayList<Integer> alNativeViews = new ArrayList<Integer>();
		alNativeViews.add(R.id.ivAdIconLeft);
		alNativeViews.add(R.id.ivAdIconRight);
		alNativeViews.add(R.id.tvAdTextLeft);
		alNativeViews.add(R.id.tvAdTextRight);
		adDisplay.ShowStartNativeAds(alNativeViews);
		// In this screen the in-app service is started inside ShowAds, not in onCreate.
		adDisplay.StartInAppService();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Purchase results go straight to adDisplay.
		adDisplay.ProcessPurchase(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		adDisplay.ShowExitFullScreenAd();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over_journey);

		TextView tvMessage = (TextView) findViewById(R.id.tvMsg);
		TextView tvGameScore = (TextView) findViewById(R.id.tvScore);

		// Get Game result details passed from previous screen
		Bundle bundle = getIntent().getExtras();
		strGameResult = bundle.getString("GAME_RESULT");
		// The player's score comes under GAME_USER_SCORE; GAME_SCORE here carries the level's own
		// score parameter.
		intScore = bundle.getInt("GAME_USER_SCORE");
		blnIsLevelCompleted = bundle.getBoolean("GAME_COMPLETED");

		// Get Game parameters
		intGameLevel = bundle.getInt(GameLevelsJourney.GameItems.GAME_LEVEL.toString());
		// Kept as received so Play Again and Try Again relaunch the same level.
		strGameGrid = bundle.getString(GameLevelsJourney.GameItems.GAME_GRID.toString());
		intGameScore = bundle.getInt(GameLevelsJourney.GameItems.GAME_SCORE.toString());
		intGameTime = bundle.getInt(GameLevelsJourney.GameItems.GAME_TIME.toString());
		intGameLife = bundle.getInt(GameLevelsJourney.GameItems.GAME_LIFE.toString());

		// Must run before GetAdStatus and the handlers below, which all use adDisplay.
		ShowAds();

		tvMessage.setText(strGameResult);
		tvGameScore.setText("Score : " + intScore);

		// Remove Ads / Rate Me
		btnRemoveAds = ((Button) findViewById(R.id.btnRemoveAds));

		// A "No" status turns the button into a rating link; the tag records which action a click
		// performs.
		if (adDisplay.GetAdStatus().equals("No")) {
			btnRemoveAds.setText("Rate Me!");
			btnRemoveAds.setTag("Rate");
		} else
			btnRemoveAds.setTag("RemoveAds");

		btnRemoveAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (btnRemoveAds.getTag().equals("Rate"))
					adDisplay.OpenMarketLink("Rate");
				else
					adDisplay.BuyOrRestoreInAppPurchase();
			}
		});

		// Menu
		findViewById(R.id.btnMainMenu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adDisplay.ShowExitFullScreenAd();
			}
		});

		// Play Again
		findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayGame();
			}
		});

		// Next Level
		if (!blnIsLevelCompleted)
			((Button) findViewById(R.id.btnNextLevel)).setText("Try Again");

		// After a completed level this advances. Otherwise the button reads "Try Again" and
		// replays the same level, just as Play Again does.
		findViewById(R.id.btnNextLevel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (blnIsLevelCompleted)
					LoadNextLevelGameItems();
				else
					PlayGame();
			}
		});

		// More Apps
		findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// More Apps and Try New Game both open the offer wall.
				adDisplay.ShowAd(AdDisplay.AdTypes.StartApp_OfferWall);
			}
		});

		// Try New Game
		findViewById(R.id.btnTryNewGame).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adDisplay.ShowAd(AdDisplay.AdTypes.StartApp_OfferWall);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Ad objects are released before the activity is torn down.
		adDisplay.DestroyObjects();
		super.onDestroy();
	}
}
