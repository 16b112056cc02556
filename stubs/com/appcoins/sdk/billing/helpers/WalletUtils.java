// Stand-in for the AppCoins wallet helper: it asks the PackageManager of the context it was given
// whether the AppCoins wallet is installed.
package com.appcoins.sdk.billing.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

public class WalletUtils {

	static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static boolean hasWalletInstalled() {
		try {
			context.getPackageManager().getPackageInfo("com.appcoins.wallet", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
