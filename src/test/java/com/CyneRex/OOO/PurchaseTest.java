/*
 * Checks the remove-ads flow against AppcoinsBillingStubHelper, which owns nothing until markOwned
 * is called. When nothing is owned, the remove-ads button on the menu and on both game-over
 * screens launches a buy intent with request code 1001, and ShowAds stays unset. An owned product
 * is restored instead of bought. Results handed to onActivityResult with code 1001 give a
 * canceled, failed or successful toast.
 */
package com.CyneRex.OOO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import com.appcoins.sdk.billing.helpers.AppcoinsBillingStubHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Removing ads through the AppCoins stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends Play {

	/**
	 * The "OOO_Ads" preferences, where the app is expected to write ShowAds as "No" once ads are
	 * removed.
	 */
	private SharedPreferences ads;

	@Before
	public void setUp() {
		ads = RuntimeEnvironment.getApplication().getSharedPreferences("OOO_Ads", Context.MODE_PRIVATE);
	}

	/**
	 * A null request here, meaning no buy intent was started, fails the test with a
	 * NullPointerException instead of an assertion message.
	 */
	private static void assertBuyIntentStarted(Activity screen) {
		screen.findViewById(R.id.btnRemoveAds).performClick();
		ShadowActivity.IntentSenderRequest buy = shadowOf(screen).getLastIntentSenderRequest();
		assertEquals(1001, buy.requestCode);
	}

	@Test
	public void unpaidRemoveAdsStartsTheBuyIntentOnEachScreen() {
		OOO menu = Play.start(OOO.class, null);
		assertBuyIntentStarted(menu);
		assertBuyIntentStarted(Play.start(GameOver.class, new Intent().putExtra("GAME_TYPE", "CHALLENGER")));
		GameOverJourney journey = Play.start(GameOverJourney.class, new Intent().putExtra("GAME_RESULT", "Level Completed!"));
		// The journey screen's button is also checked for its tag before it is clicked.
		assertEquals("RemoveAds", ((Button) journey.findViewById(R.id.btnRemoveAds)).getTag());
		assertBuyIntentStarted(journey);
		assertNull(ads.getString("ShowAds", null));
	}

	@Test
	public void anOwnedProductIsRestored() {
		// markOwned writes remove_ads into the preferences that getPurchases lists, so the menu
		// finds the product already bought.
		AppcoinsBillingStubHelper.markOwned(RuntimeEnvironment.getApplication(), "remove_ads");
		OOO menu = Play.start(OOO.class, null);
		menu.findViewById(R.id.btnRemoveAds).performClick();
		assertEquals("You have already purchased, Purchase has been restored", ShadowToast.getTextOfLatestToast());
		assertEquals("No", ads.getString("ShowAds", null));
		// A restored purchase launches no buy intent.
		assertNull(shadowOf(menu).getLastIntentSenderRequest());
	}

	@Test
	public void thePurchaseResultIsSavedCanceledOrRejected() {
		OOO menu = Play.start(OOO.class, null);
		menu.onActivityResult(1001, Activity.RESULT_CANCELED, null);
		assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
		// Purchase data that is not JSON is expected to fail and to leave ShowAds unset.
		menu.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "not json"));
		assertEquals("Error - Purchase Failed", ShadowToast.getTextOfLatestToast());
		assertNull(ads.getString("ShowAds", null));

		GameOverJourney journey = Play.start(GameOverJourney.class, new Intent().putExtra("GAME_RESULT", "Level Completed!"));
		// Valid JSON naming remove_ads is expected to succeed on the journey screen and set
		// ShowAds to "No".
		journey.onActivityResult(1001, Activity.RESULT_OK,
				new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads\"}"));
		assertEquals("Purchase Successful", ShadowToast.getTextOfLatestToast());
		assertEquals("No", ads.getString("ShowAds", null));
	}
}
