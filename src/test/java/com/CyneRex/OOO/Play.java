package com.CyneRex.OOO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.appcoins.sdk.billing.helpers.WalletUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What a player does in the tests: start screens, follow the screens they open, tap tiles, wait.
 * Each screen test extends it, so that it starts with the wallet's context and closes its screens.
 */
abstract class Play {

	/** The wallet helper gets its context from OOO; screens started on their own need it too. */
	@Before
	public void walletContext() {
		WalletUtils.setContext(RuntimeEnvironment.getApplication());
	}

	/** Closes every screen the test started, so that no game clock of it ticks into the next test. */
	@After
	public void closeAll() {
		for (ActivityController<?> controller : started)
			controller.pause().stop().destroy();
		started.clear();
	}

	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("GameSettings", Context.MODE_PRIVATE);
	}

	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Leaves a started screen for a moment, as opening another one does: it pauses, then resumes. */
	static void pauseAndResume(Activity screen) {
		for (ActivityController<?> controller : started)
			if (controller.get() == screen)
				controller.pause().resume();
	}

	/** Starts the screen that the given one asked for, with the intent it gave. */
	static Activity follow(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return start(screen, intent);
	}

	static String nextScreen(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	/** Answers the GameMessage screen that a Challenger or Journey level opened, with OK. */
	static void answerMessage(Activity game, String message) throws ClassNotFoundException {
		Intent request = shadowOf(game).peekNextStartedActivityForResult().intent;
		Activity box = follow(game);
		assertEquals(message, text(box, R.id.tvMsg));
		box.findViewById(R.id.btnGo).performClick();
		shadowOf(game).receiveResult(request, shadowOf(box).getResultCode(), null);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static List<Button> tiles(Activity game, int tableId) {
		List<Button> tiles = new ArrayList<Button>();
		TableLayout table = (TableLayout) game.findViewById(tableId);
		for (int r = 0; r < table.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) table.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++)
				tiles.add((Button) row.getChildAt(c));
		}
		return tiles;
	}

	static List<Button> tiles(Activity game) {
		return tiles(game, R.id.GameLayout);
	}

	/** The one tile whose item differs from all the others. */
	static Button odd(Activity game) {
		List<Button> tiles = tiles(game);
		for (Button tile : tiles) {
			int same = 0;
			for (Button other : tiles)
				if (other.getText().toString().equals(tile.getText().toString()))
					same++;
			if (same == 1)
				return tile;
		}
		throw new AssertionError("no odd tile");
	}

	static Button wrong(Activity game) {
		Button odd = odd(game);
		for (Button tile : tiles(game))
			if (tile != odd && tile.isEnabled())
				return tile;
		throw new AssertionError("no other tile");
	}

	/** The drawable resource a view's background was loaded from. */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Fails unless each view, as its window lays it out, has a size and lies wholly inside the window. */
	static void assertInWindow(List<? extends View> views) {
		idle(0);
		for (View view : views) {
			View window = view.getRootView();
			int[] at = new int[2];
			view.getLocationInWindow(at);
			assertTrue(view + " at " + at[0] + "," + at[1] + " sized " + view.getWidth() + "x" + view.getHeight()
					+ " in " + window.getWidth() + "x" + window.getHeight(),
					view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
					&& at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
		}
	}

	/** Waits for one tick of a game's clocks, java.util.Timers that post to the main looper. */
	static void tick() throws InterruptedException {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		main.idle();
		for (int waited = 0; main.isIdle() && waited < 10000; waited += 50)
			Thread.sleep(50);
		Thread.sleep(200);
		main.idle();
	}

	static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}
}
