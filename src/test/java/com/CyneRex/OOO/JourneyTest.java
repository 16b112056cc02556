/*
 * Checks Journey in three parts. The level map colours and opens levels based on the saved
 * Journey_Level. A level ends by reaching its target, running out of lives or running out of time.
 * The result screen starts the next level or the same one again. level builds the extras a map
 * button passes, play starts a level with them and answers its message, and result starts the
 * result screen with those extras plus a result and a completed flag. The map's buttons appear
 * only after the levels are read in the background, which is why levels polls for them.
 */
package com.CyneRex.OOO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Journey map, a level, and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTest extends Play {

	/**
	 * These are the five extras the map puts on the game intent, and the game and the result
	 * screen read the same keys.
	 */
	private static Intent level(int level, String grid, int score, int time, int life) {
		return new Intent().putExtra("GAME_LEVEL", level).putExtra("GAME_GRID", grid).putExtra("GAME_SCORE", score)
				.putExtra("GAME_TIME", time).putExtra("GAME_LIFE", life);
	}

	private static GameViewJourney play(Intent level, String message) throws Exception {
		GameViewJourney game = Play.start(GameViewJourney.class, level);
		Play.answerMessage(game, message);
		return game;
	}

	/** The level buttons, once the AsyncTask has read the levels. */
	private static List<Button> levels(Activity map) throws InterruptedException {
		// Polls at most 200 times, 10 ms apart with an idle between, until the level buttons
		// exist. If they never appear, an empty list comes back.
		for (int i = 0; i < 200 && Play.tiles(map, R.id.GameLevels).isEmpty(); i++) {
			Thread.sleep(10);
			Play.idle(0);
		}
		return Play.tiles(map, R.id.GameLevels);
	}

	@Test
	public void mapColoursDoneNextAndLockedLevelsAndOpensOnlyThePlayableOnes() throws Exception {
		// Journey_Level 2 makes level 2 show green, level 3 plain and playable, and level 4 red
		// and locked.
		settings().edit().putInt("Journey_Level", 2).commit();
		OOO menu = Play.start(OOO.class, null);
		menu.findViewById(R.id.btnJourney).performClick();
		Activity map = Play.follow(menu);

		List<Button> levels = levels(map);
		assertEquals(10, levels.size());
		Play.assertInWindow(levels);
		assertEquals("1", levels.get(0).getText().toString());
		assertEquals(R.drawable.game_tile_green, Play.background(levels.get(1)));
		assertEquals(R.drawable.game_tile, Play.background(levels.get(2)));
		assertEquals(R.drawable.game_tile_red, Play.background(levels.get(3)));

		// A locked level shows a toast and starts nothing.
		levels.get(3).performClick();
		assertEquals("Locked", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(map).getNextStartedActivity());

		levels.get(2).performClick();
		Intent game = shadowOf(map).getNextStartedActivity();
		assertEquals(GameViewJourney.class.getName(), game.getComponent().getClassName());
		// Level 3's entry is a 3x3 grid, target 200, 60 seconds and 3 lives.
		assertEquals(3, game.getIntExtra("GAME_LEVEL", 0));
		assertEquals("3x3", game.getStringExtra("GAME_GRID"));
		assertEquals(200, game.getIntExtra("GAME_SCORE", 0));
		assertEquals(60, game.getIntExtra("GAME_TIME", 0));
		assertEquals(3, game.getIntExtra("GAME_LIFE", 0));
		// The map finishes after starting a level.
		assertTrue(map.isFinishing());
	}

	@Test
	public void meetingTheTargetSavesTheLevelAndCompletesIt() throws Exception {
		GameViewJourney game = play(level(3, "3x3", 200, 60, 3), "Score 200 in 60 secs you have 3 lives");
		assertEquals(9, Play.tiles(game).size());
		assertEquals("Target Score : 200", Play.text(game, R.id.tvTarget));

		Intent over = null;
		while (over == null) {
			Play.odd(game).performClick();
			over = shadowOf(game).getNextStartedActivity();
		}
		assertEquals("Level Completed!", over.getStringExtra("GAME_RESULT"));
		assertTrue(over.getBooleanExtra("GAME_COMPLETED", false));
		// Completing level 3 saves 3 as the reached level.
		assertEquals(3, settings().getInt("Journey_Level", 0));
	}

	@Test
	public void wrongTapsCostThirtyAndALifeUntilNoneAreLeft() throws Exception {
		GameViewJourney game = play(level(1, "2x2", 100, 60, 2), "Score 100 in 60 secs you have 2 lives");
		// One correct tap then one wrong tap leaves 0 and one life, so a wrong tap costs 30 and a
		// life, and the correct tap scored 30.
		Play.odd(game).performClick();
		Play.wrong(game).performClick();
		assertEquals("0", Play.text(game, R.id.tvScore));
		assertEquals("1", Play.text(game, R.id.tvLife));
		Play.wrong(game).performClick();
		assertEquals("-30", Play.text(game, R.id.tvScore));
		// The out-of-life screen starts only after 2000 ms of idle time.
		Play.idle(2000);
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals("Ouch!, Out of Life!", over.getStringExtra("GAME_RESULT"));
		// The player's score, here −30, is carried in GAME_USER_SCORE.
		assertEquals(-30, over.getIntExtra("GAME_USER_SCORE", 0));
		assertEquals(0, settings().getInt("Journey_Level", 0));

		// With 0 lives, two wrong taps only take the score to −60 and no screen starts.
		game = play(level(9, "2x2", 500, 45, 0), "Score 500 in 45 secs");
		Play.wrong(game).performClick();
		Play.wrong(game).performClick();
		assertEquals("-60", Play.text(game, R.id.tvScore));
		Play.idle(2000);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void timeUpEndsTheLevel() throws Exception {
		GameViewJourney game = play(level(1, "2x2", 100, 60, 3), "Score 100 in 60 secs you have 3 lives");
		// intGameTimeCount is the level clock; set to 1, one tick ends the level.
		game.intGameTimeCount = 1;
		Play.tick();
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals("Oops!, Time Up!", over.getStringExtra("GAME_RESULT"));
		// The default true makes this fail unless the flag is present and false.
		assertTrue(!over.getBooleanExtra("GAME_COMPLETED", true));
	}

	private static GameOverJourney result(Intent level, boolean completed) {
		return Play.start(GameOverJourney.class, level.putExtra("GAME_RESULT", "done").putExtra("GAME_COMPLETED", completed));
	}

	@Test
	public void nextLevelLoadsTheNextEntryAndAFailedLevelIsTriedAgain() {
		// Next after level 3 reads the fourth entry: a 3x4 grid with target 250.
		GameOverJourney done = result(level(3, "3x3", 200, 60, 3), true);
		done.findViewById(R.id.btnNextLevel).performClick();
		Intent next = shadowOf(done).getNextStartedActivity();
		assertEquals(GameViewJourney.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("GAME_LEVEL", 0));
		assertEquals("3x4", next.getStringExtra("GAME_GRID"));
		assertEquals(250, next.getIntExtra("GAME_SCORE", 0));

		GameOverJourney failed = result(level(3, "3x3", 200, 60, 3), false);
		// A failed level relabels the next button Try Again, and that button restarts the same
		// level.
		assertEquals("Try Again", ((Button) failed.findViewById(R.id.btnNextLevel)).getText().toString());
		failed.findViewById(R.id.btnNextLevel).performClick();
		assertEquals(3, shadowOf(failed).getNextStartedActivity().getIntExtra("GAME_LEVEL", 0));

		failed = result(level(3, "3x3", 200, 60, 3), false);
		failed.findViewById(R.id.btnPlayAgain).performClick();
		// Play again restarts with the same grid.
		assertEquals("3x3", shadowOf(failed).getNextStartedActivity().getStringExtra("GAME_GRID"));
	}

	@Test
	public void theLastLevelHasNoNextLevel() {
		// Level 10 is the last entry, so next shows a toast and starts nothing.
		GameOverJourney last = result(level(10, "6x7", 600, 45, 1), true);
		last.findViewById(R.id.btnNextLevel).performClick();
		assertEquals("You are at last level, No more levels!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(last).getNextStartedActivity());
	}
}
