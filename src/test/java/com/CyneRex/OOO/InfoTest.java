/*
 * Checks the help, about and share screens. Help shows its text without markup. The about and menu
 * rate buttons pick a store link based on which packages and intent handlers the test adds. The
 * share list picks an app, a web dialog or a toast for its social buttons, and builds send intents
 * for email, text and more. install and addResolveInfoForIntent change the package manager between
 * clicks on the same screens, so the order of these steps decides which link each click must give.
 */
package com.CyneRex.OOO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Help, about with its store links, and sharing. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest extends Play {

	/**
	 * Registers a package with Robolectric's package manager, so the app sees it as installed for
	 * the rest of the test.
	 */
	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Clicks the button, checks that a view intent was started, and returns that intent's data
	 * string.
	 */
	private static String opened(Activity screen, int button) {
		screen.findViewById(button).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void helpShowsItsTextAndOkClosesIt() throws Exception {
		OOO menu = Play.start(OOO.class, null);
		menu.findViewById(R.id.btnHelp).performClick();
		Activity help = Play.follow(menu);
		String text = Play.text(help, R.id.tvhelp);
		// The text must begin with its heading and contain no literal tag, so the markup must have
		// been rendered rather than shown as text.
		assertTrue(text, text.startsWith("How to play") && !text.contains("<b>"));
		help.findViewById(R.id.btnOk).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void aboutShowsItsTextAndOpensTheStorePageTheCodeChooses() throws Exception {
		OOO menu = Play.start(OOO.class, null);
		menu.findViewById(R.id.btnAbout).performClick();
		Activity about = Play.follow(menu);
		assertTrue(Play.text(about, R.id.tvMsg).contains("Find the odd one out."));

		// With nothing extra installed, both rate buttons open the web store page and more games
		// opens a web page.
		assertEquals("https://play.google.com/store/apps/details?id=com.CyneRex.OOO", opened(about, R.id.btnRateIt));
		assertEquals("http://slideme.org/application/ooo", opened(about, R.id.btnMoreGames));
		assertEquals("https://play.google.com/store/apps/details?id=com.CyneRex.OOO", opened(menu, R.id.btnRate));

		// After this client package is installed, all three buttons switch to its sam scheme.
		install("com.slideme.sam.manager");
		assertEquals("sam://details?id=com.CyneRex.OOO", opened(about, R.id.btnRateIt));
		assertEquals("sam://search?q=pub:examplepublisher", opened(about, R.id.btnMoreGames));
		assertEquals("sam://details?id=com.CyneRex.OOO", opened(menu, R.id.btnRate));

		// Once a handler for market links exists, about's two buttons use market links even though
		// the sam client is still installed.
		shadowOf(about.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=foo")), new ResolveInfo());
		assertEquals("market://details?id=com.CyneRex.OOO", opened(about, R.id.btnRateIt));
		assertEquals("market://search?q=pub:Example Publisher", opened(about, R.id.btnMoreGames));
		// The menu's rate button is checked only after one more package is installed, and then it
		// also gives the market link.
		install("com.appcoins.wallet");
		assertEquals("market://details?id=com.CyneRex.OOO", opened(menu, R.id.btnRate));

		about.findViewById(R.id.btnShare).performClick();
		assertEquals(".Share_List", Play.nextScreen(about));
	}

	@Test
	public void facebookAndTwitterUseTheAppThenTheWebDialogThenTellThereIsNoConnection() {
		Share_List share = Play.start(Share_List.class, null);
		// With no sharing app installed and a network up, each button opens a dialog whose web
		// view loads that service's share page.
		share.findViewById(R.id.btnFacebook).performClick();
		WebView web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.share_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.facebook.com/sharer.php?u="));
		share.findViewById(R.id.btnTwitter).performClick();
		web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.share_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://twitter.com/intent/tweet?url="));

		// With no active network, the button shows a toast instead of the dialog.
		shadowOf((ConnectivityManager) share.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		share.findViewById(R.id.btnTwitter).performClick();
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());

		// Once both apps are installed, the buttons start the apps' own share screens, even though
		// the network is still off.
		install("com.facebook.katana");
		install("com.twitter.android");
		share.findViewById(R.id.btnFacebook).performClick();
		assertEquals("com.facebook.katana.ShareLinkActivity", shadowOf(share).getNextStartedActivity().getComponent().getClassName());
		share.findViewById(R.id.btnTwitter).performClick();
		assertEquals("com.twitter.android.PostActivity", shadowOf(share).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emailTextAndMoreStartTheirIntents() {
		Share_List share = Play.start(Share_List.class, null);
		share.findViewById(R.id.btnEmail).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The email chooser wraps a send intent that carries the subject.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("OOO - find the odd one out", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		share.findViewById(R.id.btnText).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The text message has an empty smsto: address and a body beginning with the question.
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("Can you find the odd one out?"));

		share.findViewById(R.id.btnMore).performClick();
		chooser = shadowOf(share).getNextStartedActivity();
		assertEquals("Share OOO", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
	}
}
