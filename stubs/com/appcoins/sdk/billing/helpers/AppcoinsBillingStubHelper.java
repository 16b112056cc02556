// Stand-in for the AppCoins billing helper: a billing service that answers unpaid. No product is
// owned unless a test's own call marks it (markOwned); a buy intent only views the wallet's store
// page, so no purchase is ever made here.
package com.appcoins.sdk.billing.helpers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.appcoins.billing.AppcoinsBilling;

import java.util.ArrayList;

public class AppcoinsBillingStubHelper implements AppcoinsBilling {

	private static final String OWNED = "AppCoinsWalletOwned";

	/** For tests only: the player of this app owns the product from now on. */
	public static void markOwned(Context context, String sku) {
		context.getSharedPreferences(OWNED, Context.MODE_PRIVATE).edit().putBoolean(sku, true).commit();
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(
				WalletUtils.context.getSharedPreferences(OWNED, Context.MODE_PRIVATE).getAll().keySet()));
		return bundle;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.appcoins.wallet"));
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT",
				PendingIntent.getActivity(WalletUtils.context, 0, store, PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	public static class Stub {

		public static AppcoinsBilling asInterface(IBinder binder) {
			return new AppcoinsBillingStubHelper();
		}
	}
}
