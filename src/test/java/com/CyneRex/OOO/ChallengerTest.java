/*
 * Plays Challenger stages. The grid stays hidden until the stage message is answered, and correct
 * taps go on until the game starts GameOver. The stage number saved under the Challenger key
 * decides which message the next start shows. challenge checks the grid's visibility before and
 * after Play.answerMessage, so every stage in these tests passes through the same message step.
 */
package com.CyneRex.OOO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Challenger stages, each with a message, a target score and a time. */
@RunWith(RobolectricTestRunner.class)
public class ChallengerTest extends Play {

	/**
	 * The grid layout must be invisible until the message is answered and visible after it.
	 */
	private GameViewChallenger challenge(String message) throws Exception {
		GameViewChallenger game = Play.start(GameViewChallenger.class, null);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.GameLayout).getVisibility());
		Play.answerMessage(game, message);
		assertEquals(View.VISIBLE, game.findViewById(R.id.GameLayout).getVisibility());
		return game;
	}

	private Intent tapOddUntilOver(GameViewChallenger game) {
		Intent over = null;
		// Taps the odd tile until a tap starts a screen. The loop ends only if correct taps alone
		// end the game.
		while (over == null) {
			Play.odd(game).performClick();
			over = shadowOf(game).getNextStartedActivity();
		}
		return over;
	}

	@Test
	public void reachingTheTargetWinsAndSavesTheNextStage() throws Exception {
		OOO menu = Play.start(OOO.class, null);
		menu.findViewById(R.id.btnChallenger).performClick();
		GameViewChallenger game = (GameViewChallenger) Play.follow(menu);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.GameLayout).getVisibility());
		Play.answerMessage(game, "Score 150 in 60 secs");
		// The first stage is a 7x7 grid, which gives 49 tiles.
		assertEquals(49, Play.tiles(game).size());

		Intent over = tapOddUntilOver(game);
		assertEquals("Well Done, You won the challenge!", over.getStringExtra("GAME_RESULT"));
		// 180 is the score carried by the tap that ended the stage above its 150 target.
		assertEquals(180, over.getIntExtra("GAME_SCORE", 0));
		// Winning the first stage saves 1, so the next start shows the second stage's message.
		assertEquals(1, settings().getInt("Challenger", 0));

		challenge("Score 300 in 60 secs");
	}

	@Test
	public void aSavedStagePastTheListPlaysTheLastStage() throws Exception {
		// 99 is past the stage list, yet the game plays the stage whose message is asked for here.
		// Winning that stage saves 5.
		settings().edit().putInt("Challenger", 99).commit();
		GameViewChallenger game = challenge("Score 1200 in 40 secs");
		tapOddUntilOver(game);
		assertEquals(5, settings().getInt("Challenger", 0));
	}

	@Test
	public void aWrongTapOrTheClockLosesTheChallenge() throws Exception {
		GameViewChallenger game = challenge("Score 150 in 60 secs");
		Play.wrong(game).performClick();
		Play.idle(2000);
		assertEquals("Wrong Selection - You lost!", shadowOf(game).getNextStartedActivity().getStringExtra("GAME_RESULT"));

		game = challenge("Score 150 in 60 secs");
		game.intTimeSecondCount = 1;
		Play.tick();
		assertEquals("Time Up - You lost!", shadowOf(game).getNextStartedActivity().getStringExtra("GAME_RESULT"));
		// Losing, whether by a wrong tap or by the clock, leaves the saved stage at 0.
		assertEquals(0, settings().getInt("Challenger", 0));
	}
}
