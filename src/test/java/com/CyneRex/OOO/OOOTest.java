/*
 * Starts the menu the way the launcher would, prints the labels of its visible buttons, then
 * checks which screen each menu button asks to open and that back finishes the menu.
 */
package com.CyneRex.OOO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main menu, started from the launcher as a phone starts it. */
@RunWith(RobolectricTestRunner.class)
public class OOOTest extends Play {

	@Test
	public void launcherOpensMenuWhoseButtonsOpenTheirScreensAndBackClosesTheApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent's component names the launcher activity, which is loaded by class name
		// and started through Play.start, so closeAll destroys it after the test.
		Activity menu = Play.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		assertTrue(menu instanceof OOO);

		StringBuilder shown = new StringBuilder("OOO menu:");
		// Only children sharing btnArise's parent are listed, so the printed menu shows just that
		// group's buttons.
		ViewGroup root = (ViewGroup) menu.findViewById(R.id.btnArise).getParent();
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof Button && root.getChildAt(i).getVisibility() == View.VISIBLE)
				shown.append(" [").append(((Button) root.getChildAt(i)).getText()).append(']');
		System.out.println(shown);

		int[] buttons = {R.id.btnArise, R.id.btnArcade, R.id.btnTimeAttack, R.id.btnChallenger, R.id.btnJourney,
				R.id.btnHelp, R.id.btnScore, R.id.btnAbout};
		String[] screens = {".GameViewArise", ".GameLayout", ".GameViewTimeAttack", ".GameViewChallenger",
				".GameLevelsJourney", ".Help", ".Score", ".About"};
		// Each buttons[i] pairs with screens[i]; nextScreen consumes the intent each click
		// started, so every check sees only its own click.
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], Play.nextScreen(menu));
		}

		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}
}
