/*
 * Plays one Time Attack round from the menu. It checks the grid has 49 tiles, that a wrong tap
 * only turns its tile red and opens nothing, and that two correct finds raise the stage and score
 * without touching the clock. It then checks that the round ends with a Time Over result that
 * Score shows.
 */
package com.CyneRex.OOO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Time Attack, one 30 second round on a 7x7 grid. */
@RunWith(RobolectricTestRunner.class)
public class TimeAttackTest extends Play {

	@Test
	public void oneRoundOnSevenBySevenWrongTapsOnlyTurnRedAndTimeOverEndsIt() throws Exception {
		OOO menu = Play.start(OOO.class, null);
		menu.findViewById(R.id.btnTimeAttack).performClick();
		GameViewTimeAttack game = (GameViewTimeAttack) Play.follow(menu);
		assertEquals(49, Play.tiles(game).size());

		// wrong returns an enabled tile other than the odd one.
		Button wrong = Play.wrong(game);
		wrong.performClick();
		assertEquals(R.drawable.game_tile_red, Play.background(wrong));
		// Runs two seconds of queued main-looper work, so any delayed reaction to the wrong tap
		// would have started a screen by now.
		Play.idle(2000);
		assertNull(shadowOf(game).getNextStartedActivity());

		game.intTimeSecondCount = 12;
		Play.odd(game).performClick();
		Play.odd(game).performClick();
		assertEquals("2", Play.text(game, R.id.tvStageCount));
		// With 12 seconds left, two finds are expected to give 12 + 2 × 12 = 36, the score checked
		// at the end.
		assertEquals("" + (12 + 2 * 12), Play.text(game, R.id.tvScore));
		assertEquals(12, game.intTimeSecondCount);

		// One second left, so a single clock tick ends the round.
		game.intTimeSecondCount = 1;
		Play.tick();
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals("Time Over", over.getStringExtra("GAME_RESULT"));
		assertEquals("TIME_ATTACK", over.getStringExtra("GAME_TYPE"));
		assertEquals("7x7", over.getStringExtra("GAME_LAYOUT"));
		Play.start(GameOver.class, over);
		Activity score = Play.start(Score.class, null);
		assertEquals("36", Play.text(score, R.id.tvTimeAttack));
	}
}
