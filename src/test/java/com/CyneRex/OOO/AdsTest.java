/*
 * Drives the ad, exit, app-list, top-apps, splash and analytics screens under Robolectric. It
 * checks what each one does by three means: the lines logged under the StartAppAd and Tracker
 * tags, the views placed in each layout, and the intents each click starts. The helpers logged and
 * assertAsksForOfferWall turn a click into an exact check on log text. The log is cleared just
 * before the click, so only that click's lines are compared. Screens are opened with Play.start,
 * and some checks call Play.idle first.
 */
package com.CyneRex.OOO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** Ads, the exit screen, the app list, top apps, the splash and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends Play {

	/** The messages the stand-in under this log tag has written. */
	private static String logged(String tag) {
		// Puts a newline after every message under the tag. One logged line therefore reads back
		// as "loadAd OFFERWALL\n", and an empty log reads back as an empty string.
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			all.append(item.msg).append('\n');
		return all.toString();
	}

	private static void assertAsksForOfferWall(Activity screen, int button) {
		// Clearing first lets the exact-match assertion see only the line this click logs. A
		// second or different ad request would make the string differ and fail the check.
		ShadowLog.clear();
		screen.findViewById(button).performClick();
		assertEquals("loadAd OFFERWALL\n", logged("StartAppAd"));
	}

	@Test
	public void bannersGoToTheBottomAndOfferWallButtonsAskForTheOfferWall() {
		OOO menu = Play.start(OOO.class, null);
		// The ad view must be child 0 of the bottom layout, not merely somewhere on the screen.
		assertTrue(((LinearLayout) menu.findViewById(R.id.LinearLayoutBottom)).getChildAt(0) instanceof AdView);
		assertAsksForOfferWall(menu, R.id.btnTryNewGame);
		assertAsksForOfferWall(menu, R.id.btnMoreApps);

		// GameOver reads GAME_TYPE, so the intent carries one. Its banner and both offer-wall
		// buttons are then checked the same way as the menu's.
		GameOver over = Play.start(GameOver.class, new Intent().putExtra("GAME_TYPE", "CHALLENGER"));
		assertTrue(((LinearLayout) over.findViewById(R.id.LinearLayoutBottom)).getChildAt(0) instanceof AdView);
		assertAsksForOfferWall(over, R.id.btnTopApps);
		assertAsksForOfferWall(over, R.id.btnTryNewGame);

		GameOverJourney journey = Play.start(GameOverJourney.class, new Intent().putExtra("GAME_RESULT", "Level Completed!"));
		assertAsksForOfferWall(journey, R.id.btnMore);
		assertAsksForOfferWall(journey, R.id.btnTryNewGame);
		Play.idle(0);
		journey.findViewById(R.id.btnMainMenu).performClick();
		assertTrue(journey.isFinishing());
	}

	@Test
	public void exitScreenClosesReturnsToTheMenuOrAsksForTheOfferWall() {
		GameExit exit = Play.start(GameExit.class, null);
		assertTrue(((LinearLayout) exit.findViewById(R.id.AdLayout)).getChildAt(0) instanceof AdView);
		// The three exit buttons are passed as one list, so all of them must lie inside the window
		// together with the ad.
		Play.assertInWindow(Arrays.asList(exit.findViewById(R.id.btnOk), exit.findViewById(R.id.btnNo), exit.findViewById(R.id.btnMore)));
		assertAsksForOfferWall(exit, R.id.btnMore);
		exit.findViewById(R.id.btnOk).performClick();
		assertTrue(exit.isFinishing());

		exit = Play.start(GameExit.class, null);
		exit.findViewById(R.id.btnNo).performClick();
		// Play.nextScreen is compared against the short class name with its leading dot, here the
		// menu screen.
		assertEquals(".OOO", Play.nextScreen(exit));
		assertTrue(exit.isFinishing());
	}

	@Test
	public void appListShowsEachAppWithItsIconAndOpensItsStorePage() {
		ShadowLog.clear();
		AppList list = Play.start(AppList.class, null);
		Play.idle(0);
		// contains is used instead of an exact match because the list screen may log more than the
		// AUTOMATIC request.
		assertTrue(logged("StartAppAd").contains("loadAd AUTOMATIC"));

		ViewGroup table = (ViewGroup) list.findViewById(R.id.AppIconLayout);
		// Two rows are expected, one per listed app. Each row's first three children must all open
		// the same store page.
		assertEquals(2, table.getChildCount());
		for (int r = 0; r < table.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) table.getChildAt(r);
			assertNotNull(((BitmapDrawable) row.getChildAt(0).getBackground()).getBitmap());
			String name = ((TextView) row.getChildAt(1)).getText().toString().trim();
			// Any name other than the sample puzzle maps to the quiz package, so this check holds
			// only for exactly these two apps.
			String app = name.equals("Sample Puzzle") ? "com.example.puzzle" : "com.example.quiz";
			for (int c = 0; c < 3; c++) {
				row.getChildAt(c).performClick();
				// Only the prefix up to the referrer parameter is compared, because the referrer
				// value that follows is not fixed here.
				assertTrue(shadowOf(list).getNextStartedActivity().getDataString()
						.startsWith("https://play.google.com/store/apps/details?id=" + app + "&referrer="));
			}
		}
		assertAsksForOfferWall(list, R.id.btnMore);
	}

	@Test
	public void topAppsShowsItsLayoutAndTheSplashReturnsToItsCaller() {
		TopApps top = Play.start(TopApps.class, null);
		assertEquals(1, ((ViewGroup) top.findViewById(android.R.id.content)).getChildCount());

		Help caller = Play.start(Help.class, null);
		new AdDisplay(caller).ShowSplashScreenAd();
		// 99 is the request code the splash is started with, which lets its result come back to
		// the caller.
		assertEquals(99, shadowOf(caller).peekNextStartedActivityForResult().requestCode);
		// The intent the caller started is fed into a new Splash, so the splash's own delay can be
		// run.
		Activity splash = Play.start(Splash.class, shadowOf(caller).getNextStartedActivity());
		assertTrue(!splash.isFinishing());
		// 2000 ms matches the delay Splash posts, so finish has run only after this idle and not
		// before.
		Play.idle(2000);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void eachScreenSendsAViewWithItsNameAndEventsAreSent() {
		ShadowLog.clear();
		Help help = Play.start(Help.class, null);
		Play.start(Score.class, null);
		new AdDisplay(help).TrackEvent("Game", "Start");
		String hits = logged("Tracker");
		// Screen names are logged fully qualified. Passing hits as the failure message prints the
		// whole log when a check fails.
		assertTrue(hits, hits.contains("screen=com.CyneRex.OOO.Help {type=screenview}"));
		assertTrue(hits, hits.contains("screen=com.CyneRex.OOO.Score {type=screenview}"));
		assertTrue(hits, hits.contains("action=Start") && hits.contains("category=Game"));
	}
}
