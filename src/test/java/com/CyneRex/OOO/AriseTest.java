/*
 * Plays Arise from the menu and checks three things. The tile count must grow as correct taps are
 * made, pausing and resuming must be reported through the application's lifecycle callbacks, and
 * the final score must reach the Score screen. The Score screen's Arise label is read only after
 * GameOver has been started with the game's own intent. GameOver is the screen whose tests show it
 * storing bests.
 */
package com.CyneRex.OOO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Arise, where the grid grows every five correct taps; leaving the screen reports it paused. */
@RunWith(RobolectricTestRunner.class)
public class AriseTest extends Play {

	@Test
	public void gridGrowsEveryFiveCorrectTapsAndTheBestIsKeptAsScore10x10() throws Exception {
		OOO menu = Play.start(OOO.class, null);
		menu.findViewById(R.id.btnArise).performClick();
		Activity game = Play.follow(menu);

		// Entry t is the tile count after t correct taps. It is 4 for taps 0 to 5, 6 for 6 to 10,
		// 9 for 11 to 15 and 12 at 16, so the grid grows on taps 6, 11 and 16.
		int[] tilesAfter = {4, 4, 4, 4, 4, 4, 6, 6, 6, 6, 6, 9, 9, 9, 9, 9, 12};
		for (int taps = 0; taps < tilesAfter.length; taps++) {
			assertEquals("after " + taps + " taps", tilesAfter[taps], Play.tiles(game).size());
			// No tap follows the last count, so the game is still running for the lifecycle check.
			if (taps < tilesAfter.length - 1)
				Play.odd(game).performClick();
		}

		final List<String> heard = new ArrayList<String>();
		// The callbacks are registered only after play, so that only the pause and resume below
		// are recorded.
		game.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle state) {}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) { heard.add("resumed " + a.getLocalClassName()); }
			public void onActivityPaused(Activity a) { heard.add("paused " + a.getLocalClassName()); }
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle state) {}
			public void onActivityDestroyed(Activity a) {}
		});
		Play.pauseAndResume(game);
		// getLocalClassName drops the package part, leaving GameViewArise.
		assertEquals(Arrays.asList("paused GameViewArise", "resumed GameViewArise"), heard);

		Play.wrong(game).performClick();
		Play.idle(2000);
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals("ARISE", over.getStringExtra("GAME_TYPE"));
		assertEquals("Wrong Selection", over.getStringExtra("GAME_RESULT"));
		int score = over.getIntExtra("GAME_SCORE", 0);
		// GameOver stores the best as Score10x10, which the Score screen shows in tvArise.
		Play.start(GameOver.class, over);
		assertEquals("" + score, Play.text(Play.start(Score.class, null), R.id.tvArise));
	}
}
