// Stand-in for the AppCoins SDK's helpers: proof-of-attention and purchase events have no
// AppCoins network here and are written to android.util.Log; unbinding releases only a wallet
// connection that was really bound.
package com.appcoins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ServiceConnection;
import android.util.Log;

public class util {

	public static void startPOA(Application application, Activity activity) {
		Log.i("AppCoins", "proof of attention " + activity.getLocalClassName());
	}

	public static void addEventPurchaseIntent(String packageName, String product) {
		Log.i("AppCoins", "purchase intent " + packageName + " " + product);
	}

	/** Without a wallet the connection was handed a placeholder binder, and Android refuses to unbind it. */
	public static void unbindServiceProxyWallet(Context context, ServiceConnection connection) {
		try {
			context.unbindService(connection);
		} catch (IllegalArgumentException notBound) {
		}
	}
}
