/*
 * Starts GameOver with a type, layout, score and result, then checks four things: the message
 * shown, the bests written to settings, the screens the buttons start, and what lands in the
 * PlayGames preferences for leaderboards and achievements. Score reads the same settings keys, so
 * the tests seed those keys and read its labels. The last test builds Score by itself and clicks a
 * leaderboard button twice, because the first click only signs in.
 */
package com.CyneRex.OOO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game-over screen, best scores, leaderboards and achievements. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest extends Play {

	/**
	 * Every call here carries the result Wrong Selection, which is the text shown whenever no new
	 * best is set.
	 */
	private static GameOver over(String type, String layout, int score) {
		return Play.start(GameOver.class, new Intent().putExtra("GAME_TYPE", type).putExtra("GAME_LAYOUT", layout)
				.putExtra("GAME_SCORE", score).putExtra("GAME_RESULT", "Wrong Selection"));
	}

	@Test
	public void aHigherScoreIsSavedPerLayoutAndButtonsLeadOn() throws Exception {
		GameOver over = over("ARCADE", "4x6", 120);
		// With no stored best, 120 counts as higher and the new-high-score message replaces the
		// result.
		assertEquals("Well Done, New High Score!", Play.text(over, R.id.tvMsg));
		assertEquals("Score : 120", Play.text(over, R.id.tvScore));
		// Arcade bests are stored per layout under Score plus the layout string.
		assertEquals(120, settings().getInt("Score4x6", 0));

		over.findViewById(R.id.btnPlayAgain).performClick();
		Intent again = shadowOf(over).getNextStartedActivity();
		assertEquals(GameView.class.getName(), again.getComponent().getClassName());
		assertEquals("4x6", again.getStringExtra("GAME_LAYOUT"));
		assertTrue(over.isFinishing());

		// A lower 50 leaves 120 in place, which Score then shows for 4x6.
		over = over("ARCADE", "4x6", 50);
		over.findViewById(R.id.btnHighscores).performClick();
		Activity score = Play.follow(over);
		assertEquals("120", Play.text(score, R.id.tv4x6));

		over = over("ARCADE", "4x6", 50);
		Play.idle(0);
		over.findViewById(R.id.btnMainMenu).performClick();
		assertTrue(over.isFinishing());
	}

	@Test
	public void onlyAStrictlyHigherScoreCountsAndChallengerKeepsNone() {
		settings().edit().putInt("Score2x2", 90).commit();
		// 90 only equals the stored 90, so the message stays and the stored value is unchanged.
		assertEquals("Wrong Selection", Play.text(over("ARCADE", "2x2", 90), R.id.tvMsg));
		assertEquals(90, settings().getInt("Score2x2", 0));

		// A Challenger result sets no best even at 500 and writes no Score key.
		assertEquals("Wrong Selection", Play.text(over("CHALLENGER", "7x7", 500), R.id.tvMsg));
		assertFalse(settings().contains("Score7x7"));
	}

	@Test
	public void playAgainRestartsTheSameMode() {
		// types and games are parallel arrays: each type must restart the activity at the same
		// index.
		String[] types = {"TIME_ATTACK", "CHALLENGER", "ARISE"};
		Class<?>[] games = {GameViewTimeAttack.class, GameViewChallenger.class, GameViewArise.class};
		for (int i = 0; i < types.length; i++) {
			GameOver over = over(types[i], "7x7", 1);
			over.findViewById(R.id.btnPlayAgain).performClick();
			assertEquals(games[i].getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void scoreShowsEachLayoutsBestAriseAndTimeAttack() {
		// Each key gets 100 plus its index, so a swapped label would show the wrong number. Arise
		// reads Score10x10 and Time Attack reads Score7x7.
		String[] keys = {"Score2x2", "Score2x4", "Score4x4", "Score4x6", "Score5x6", "Score6x6", "Score6x7", "Score7x8",
				"Score8x8", "Score8x9", "Score10x10", "Score7x7"};
		int[] views = {R.id.tv2x2, R.id.tv2x4, R.id.tv4x4, R.id.tv4x6, R.id.tv5x6, R.id.tv6x6, R.id.tv6x7, R.id.tv7x8,
				R.id.tv8x8, R.id.tv8x9, R.id.tvArise, R.id.tvTimeAttack};
		for (int i = 0; i < keys.length; i++)
			settings().edit().putInt(keys[i], 100 + i).commit();
		Activity score = Play.start(Score.class, null);
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], "" + (100 + i), Play.text(score, views[i]));
	}

	@Test
	public void signedInGameOverSubmitsScoresAndStepsAchievements() {
		// Submitted leaderboard scores and achievement state are read back from the PlayGames
		// preferences.
		SharedPreferences player = RuntimeEnvironment.getApplication().getSharedPreferences("PlayGames", Context.MODE_PRIVATE);
		over("TIME_ATTACK", "7x7", 2600);
		over("ARISE", "10x10", 700);
		over("ARCADE", "2x2", 10);
		assertEquals(2600, player.getLong("leaderboard_time_attack", 0));
		assertEquals(700, player.getLong("leaderboard_arise", 0));
		// 2600 in Time Attack unlocks its king achievement, while 700 in Arise does not unlock the
		// Arise one.
		assertTrue(player.getBoolean("achievement_time_attack_king.unlocked", false));
		assertFalse(player.contains("achievement_arise_king.unlocked"));
		// Beginner and master both show 3 steps after the three game-overs above, one for each.
		assertEquals(3, player.getInt("achievement_beginner.steps", 0));
		assertEquals(3, player.getInt("achievement_master.steps", 0));
	}

	@Test
	public void scoreButtonsSignInFirstThenOpenTheBoards() {
		// Built with create only, so nothing has signed in yet.
		Score score = Robolectric.buildActivity(Score.class).create().get();
		score.findViewById(R.id.btnLeaderboardArise).performClick();
		// The first click only signs in and starts nothing.
		assertEquals(null, shadowOf(score).getNextStartedActivity());

		score.findViewById(R.id.btnLeaderboardArise).performClick();
		assertEquals("leaderboard_arise", shadowOf(score).getNextStartedActivity().getStringExtra("leaderboard"));
		score.findViewById(R.id.btnLeaderboardTimeAttack).performClick();
		assertEquals("leaderboard_time_attack", shadowOf(score).getNextStartedActivity().getStringExtra("leaderboard"));
		score.findViewById(R.id.btnAchievements).performClick();
		// Achievements open by an intent action, not by a leaderboard extra.
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(score).getNextStartedActivity().getAction());
	}
}
