/*
 * Checks Arcade mode. First it checks the size picker, whose ten buttons each start GameView with
 * their layout string and then close the picker. Then it checks a running game as the tests trace
 * it: a correct tap scores and deals a new grid, and a wrong tap colours the tiles and later ends
 * the game. The tests set GameView's intTimeSecondCount field directly to control the clock, tap
 * with Play.odd and Play.wrong, and read labels with Play.text. Game over is checked through the
 * extras of the GameOver intent: result, mode, layout and score.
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

/** The Arcade grid choice and play, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ArcadeTest extends Play {

	/**
	 * Starts GameView straight from a layout extra without going through the picker.
	 */
	private GameView arcade(String layout) {
		return Play.start(GameView.class, new Intent().putExtra("GAME_LAYOUT", layout));
	}

	@Test
	public void eachGridSizeStartsArcadeWithItsLayoutAndBackClosesThePicker() {
		// buttons and layouts are parallel arrays, so entry i of one must name the same grid as
		// entry i of the other.
		int[] buttons = {R.id.btn2x2, R.id.btn2x4, R.id.btn4x4, R.id.btn4x6, R.id.btn5x6, R.id.btn6x6, R.id.btn6x7,
				R.id.btn7x8, R.id.btn8x8, R.id.btn8x9};
		String[] layouts = {"2x2", "2x4", "4x4", "4x6", "5x6", "6x6", "6x7", "7x8", "8x8", "8x9"};
		for (int i = 0; i < buttons.length; i++) {
			GameLayout picker = Play.start(GameLayout.class, null);
			picker.findViewById(buttons[i]).performClick();
			Intent game = shadowOf(picker).getNextStartedActivity();
			assertEquals(GameView.class.getName(), game.getComponent().getClassName());
			assertEquals(layouts[i], game.getStringExtra("GAME_LAYOUT"));
			assertTrue(picker.isFinishing());
		}

		GameLayout picker = Play.start(GameLayout.class, null);
		picker.findViewById(R.id.btnBack).performClick();
		assertTrue(picker.isFinishing());
		// Back only finishes the picker and starts no game.
		assertNull(shadowOf(picker).getNextStartedActivity());
	}

	@Test
	public void oddTapScoresAndDealsANewGridWrongTapRevealsThenEndsTheGame() throws Exception {
		// A stored best of 500 for 4x6 must be shown before any play, read from the key Score plus
		// the layout.
		settings().edit()
				.putInt("Score4x6", 500).commit();
		GameLayout picker = Play.start(GameLayout.class, null);
		picker.findViewById(R.id.btn4x6).performClick();
		Activity game = Play.follow(picker);

		// A 4x6 grid gives 24 tiles.
		assertEquals(24, Play.tiles(game).size());
		assertEquals("500", Play.text(game, R.id.tvHighScore));

		Button first = Play.odd(game);
		first.performClick();
		assertEquals("1", Play.text(game, R.id.tvStageCount));
		// The first correct tap, made with 30 seconds left, scores 1 × 30 = 30.
		assertEquals("30", Play.text(game, R.id.tvScore));
		assertEquals(24, Play.tiles(game).size());
		// The tile list is rebuilt after a correct tap. The tapped button is gone from it, but the
		// count is still 24.
		assertTrue(!Play.tiles(game).contains(first));

		Button odd = Play.odd(game);
		Button wrong = Play.wrong(game);
		wrong.performClick();
		assertEquals(R.drawable.game_tile_red, Play.background(wrong));
		assertEquals(R.drawable.game_tile_green, Play.background(odd));
		// Nothing starts at once: first the wrong tile turns red and the odd tile green.
		assertNull(shadowOf(game).getNextStartedActivity());

		// GameOver starts only after 2000 ms of idle time.
		Play.idle(2000);
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
		assertEquals("Wrong Selection", over.getStringExtra("GAME_RESULT"));
		assertEquals("ARCADE", over.getStringExtra("GAME_TYPE"));
		assertEquals("4x6", over.getStringExtra("GAME_LAYOUT"));
		// The score carried is the 30 earned before the wrong tap.
		assertEquals(30, over.getIntExtra("GAME_SCORE", -1));
		assertTrue(game.isFinishing());
	}

	@Test
	public void secondsPerStageFallWithCorrectTapsAndEachTapScoresTapsTimesSecondsLeft() {
		GameView game = arcade("2x2");
		// seconds[t] holds the stage clock after t correct taps, read just before the next tap.
		int[] seconds = new int[31];
		int expected = 0;
		for (int taps = 0; taps <= 30; taps++) {
			seconds[taps] = game.intTimeSecondCount;
			if (taps == 30)
				break;
			// Three seconds are taken off before each tap, so every tap scores its tap number
			// times the time left. The first tap at 27 scores 27 and the second at 27 scores 54,
			// for 81, assuming the clock starts each stage at 30.
			game.intTimeSecondCount -= 3;
			expected += (taps + 1) * game.intTimeSecondCount;
			Play.odd(game).performClick();
			assertEquals("" + expected, Play.text(game, R.id.tvScore));
		}
		// The stage clock is 30 for taps 0 to 9, 20 for 10 to 19, 10 for 20 to 29 and 5 at tap 30.
		assertEquals(30, seconds[0]);
		assertEquals(30, seconds[9]);
		assertEquals(20, seconds[10]);
		assertEquals(20, seconds[19]);
		assertEquals(10, seconds[20]);
		assertEquals(10, seconds[29]);
		assertEquals(5, seconds[30]);
	}

	@Test
	public void everyTileOfTheLargestGridLiesInsideTheWindow() {
		// 8x9 is the largest size the picker offers, with 72 tiles.
		Play.assertInWindow(Play.tiles(arcade("8x9")));
	}

	@Test
	public void clockAtZeroEndsWithTimeOut() throws Exception {
		GameView game = arcade("2x2");
		Play.tick();
		// Comparing strings works because the time is zero-padded as mm:ss. One tick must bring it
		// below 00:30.
		assertTrue(Play.text(game, R.id.tvTime).compareTo("00:30") < 0);
		// With one second left, the next tick reaches zero.
		game.intTimeSecondCount = 1;
		Play.tick();
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals("Time Out", over.getStringExtra("GAME_RESULT"));
	}

	@Test
	public void backLeavesTheGameWhenNoExitAdIsCached() {
		GameView game = arcade("2x2");
		// The idle lets work posted at start run. Back then finishes the game, because no exit ad
		// is ready.
		Play.idle(0);
		game.onBackPressed();
		assertTrue(game.isFinishing());
	}
}
