/*
 * Ends a finished game by reading the game type, score and result text from the launching intent
 * and showing them. It compares the score with the best stored for that layout in the
 * "GameSettings" preferences and saves it if higher. Once sign-in to Google Play Games services
 * succeeds, it submits the leaderboard score and achievement progress; a flag kept across
 * recreation limits this to once per game. The buttons replay the same mode, open the scores
 * screen, or go to AdDisplay for ads, rating and purchases. ShowAds creates adDisplay in onCreate,
 * and every later handler depends on it.
 */
package com.CyneRex.OOO;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;

public class GameOver extends BaseGameActivity {
	private int intScore, intPreviousScore;
	private String strGameResult, strGameLayout, strGameType;
	private Button btnRemoveAds;
	// Set once this game has been sent to the game service, so a later sign-in does not send it again.
	private boolean blnServiceUpdated;

	// Ad Related
	private AdDisplay adDisplay;

	/**
	 * Only TIME_ATTACK and ARISE post a leaderboard score. Any other type, such as ARCADE from
	 * GameView, goes straight to the incremental achievements.
	 */
	private void GameServiceUpdate() {
		if (strGameType.equals("TIME_ATTACK")) {
			Games.Leaderboards.submitScore(getApiClient(), getResources().getString(R.string.Leaderboards_TimeAttack_id), intScore);

			// Unlocks at 2500 or more, so a score of 2499 does not qualify.
			if (intScore >= 2500)
				Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.Achievements_TimeAttackKing_Id));
		} else if (strGameType.equals("ARISE")) {
			Games.Leaderboards.submitScore(getApiClient(), getResources().getString(R.string.Leaderboards_Arise_id), intScore);

			// This threshold is ten times the time attack one: 25000.
			if (intScore >= 25000)
				Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.Achievements_AriseKing_Id));
		}

		// Each finished game counts as one more step toward each incremental achievement.
		Games.Achievements.increment(getApiClient(), getResources().getString(R.string.Achievements_Beginner_Id), 1);
		Games.Achievements.increment(getApiClient(), getResources().getString(R.string.Achievements_Professional_Id), 1);
		Games.Achievements.increment(getApiClient(), getResources().getString(R.string.Achievements_Leader_Id), 1);
		Games.Achievements.increment(getApiClient(), getResources().getString(R.string.Achievements_Expert_Id), 1);
		Games.Achievements.increment(getApiClient(), getResources().getString(R.string.Achievements_Master_Id), 1);
	}

	/**
	 * Reads the stored best under "Score" plus the layout text, e.g. "Score6x6". With no entry the
	 * default is 0, and on any exception intPreviousScore keeps its current value.
	 */
	private void HighScore() {
		try {
			SharedPreferences sharedPreferences = getSharedPreferences("GameSettings", Context.MODE_PRIVATE);
			intPreviousScore = sharedPreferences.getInt("Score" + strGameLayout, 0);
		} catch (Exception exp) {
		}
	}

	/**
	 * Relaunches the screen for the same mode. Only the default branch passes GAME_LAYOUT, because
	 * GameView reads its grid size from that extra.
	 */
	private void PlayAgain() {
		Intent intentGame;

		if (strGameType.equals("TIME_ATTACK"))
			intentGame = new Intent(GameOver.this, GameViewTimeAttack.class);
		else if (strGameType.equals("CHALLENGER"))
			intentGame = new Intent(GameOver.this, GameViewChallenger.class);
		else if (strGameType.equals("ARISE"))
			intentGame = new Intent(GameOver.this, GameViewArise.class);
		else {
			intentGame = new Intent(GameOver.this, GameView.class);
			intentGame.putExtra("GAME_LAYOUT", strGameLayout);
		}

		// Close the current screen
		startActivity(intentGame);
		// Finishing here means back from the new game does not return to this result screen.
		finish();
	}

	/**
	 * Writes only when intScore beats intPreviousScore, so HighScore must run first: previous 900
	 * and score 1200 stores 1200 under the key HighScore read. The field intPreviousScore itself
	 * is left unchanged.
	 */
	private void SetStats() {
		try {
			SharedPreferences sharedPreferences = getSharedPreferences("GameSettings", Context.MODE_PRIVATE);

			if (intScore > intPreviousScore) {
				// Save the data
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("Score" + strGameLayout, intScore);
				editor.commit();
			}

		} catch (Exception exp) {
		}
	}

	/**
	 * Must run before any handler or lifecycle method touches adDisplay, since this is where it is
	 * created.
	 */
	public void ShowAds() {
		adDisplay = new AdDisplay(GameOver.this);
		adDisplay.LoadAdMobExitFullscreenAd();
		adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom, 0, R.id.LinearLayoutBottom, 0);

		// Create Start App Native Ad
		ArrayList<Integer> alNativeViews = new ArrayList<Integer>();
		// Passed in this order to ShowStartNativeAds: the two icons, then the two texts, left
		// before right.
		alNativeViews.add(R.id.ivAdIconLeft);
		alNativeViews.add(R.id.ivAdIconRight);
		alNativeViews.add(R.id.tvAdTextLeft);
		alNativeViews.add(R.id.tvAdTextRight);
		adDisplay.ShowStartNativeAds(alNativeViews);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Sign-in results, such as an account chosen, go on to the base game activity.
		super.onActivityResult(requestCode, resultCode, intent);
		// Purchase results go to adDisplay after the base class has seen the result.
		adDisplay.ProcessPurchase(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		adDisplay.ShowExitFullScreenAd();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over);
		// Restores the sent flag after recreation, such as rotation, so onSignInSucceeded does not
		// submit the same game twice.
		if (savedInstanceState != null)
			blnServiceUpdated = savedInstanceState.getBoolean("SERVICE_UPDATED");

		TextView tvMessage = (TextView) findViewById(R.id.tvMsg);

		// Get Game result details passed from previous screen
		Bundle bundle = getIntent().getExtras();
		// GAME_TYPE decides the statistics branch below, the leaderboard and the screen Play Again
		// opens.
		strGameType = bundle.getString("GAME_TYPE");
		strGameResult = bundle.getString("GAME_RESULT");
		intScore = bundle.getInt("GAME_SCORE");
		tvMessage.setText(strGameResult);

		// Update Statistics
		if (strGameType.equals("TIME_ATTACK")) {
			// strGameLayout is read only in branches that keep a stored best, since it forms the
			// preferences key.
			strGameLayout = bundle.getString("GAME_LAYOUT");
			HighScore();
			SetStats();

			// intPreviousScore still holds the value read before SetStats, so this shows whether
			// this game beat the old best.
			if (intScore > intPreviousScore)
				tvMessage.setText("Well Done, New High Score!");
		} else if (strGameType.equals("CHALLENGER")) {
		} else {
			// Every type except TIME_ATTACK and CHALLENGER, including ARCADE and ARISE, keeps a
			// per-layout best here; CHALLENGER keeps none and its result text stays as passed.
			strGameLayout = bundle.getString("GAME_LAYOUT");
			HighScore();
			SetStats();

			if (intScore > intPreviousScore)
				tvMessage.setText("Well Done, New High Score!");
		}

		ShowAds();
		// Depends on ShowAds having created adDisplay on the line before.
		adDisplay.StartInAppService();

		// Remove Ads / Rate Me
		btnRemoveAds = ((Button) findViewById(R.id.btnRemoveAds));

		// Label and tag are set once here and the click handler checks the tag, so a "No" status
		// turns the button into a rating link.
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

		// Display score
		TextView tvScore = (TextView) findViewById(R.id.tvScore);
		tvScore.setText("Score : " + intScore);

		// Menu
		findViewById(R.id.btnMainMenu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Menu takes the same exit path as the back button, through the fullscreen ad.
				adDisplay.ShowExitFullScreenAd();
			}
		});

		// Play Again
		findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayAgain();
			}
		});

		// HighScores
		findViewById(R.id.btnHighscores).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the scores screen and finishes this one, so back does not return here.
				Intent intentHighscores = new Intent(GameOver.this, Score.class);
				startActivity(intentHighscores);

				// Close the current screen
				finish();
			}
		});

		// Top Apps
		findViewById(R.id.btnTopApps).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Top Apps and Try New Game both open the same offer wall.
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

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreate can restore it after recreation.
		outState.putBoolean("SERVICE_UPDATED", blnServiceUpdated);
	}

	@Override
	public void onSignInFailed() {
		// Sign-in failed
	}

	@Override
	public void onSignInSucceeded() {
		// Update the server, once per finished game
		if (!blnServiceUpdated) {
			// Set before submitting so any further success callback for this game is ignored.
			blnServiceUpdated = true;
			GameServiceUpdate();
		}
	}
}
