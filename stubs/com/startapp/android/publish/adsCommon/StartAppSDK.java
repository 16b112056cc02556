// Stand-in for the StartApp SDK's start call: there is no ad network here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	public static void init(Context context, String accountId, String appId, boolean returnAds) {
		Log.i("StartAppSDK", "init " + appId);
	}
}
