// Stand-in for StartApp's native ads: there is no ad network here, so each load fails (see Ad)
// and the list of received ads stays empty.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

	public StartAppNativeAd(Context context) {
	}

	public boolean loadAd(NativeAdPreferences preferences, AdEventListener listener) {
		failLoad("NATIVE", listener);
		return true;
	}

	public ArrayList<NativeAdDetails> getNativeAds() {
		return new ArrayList<NativeAdDetails>();
	}
}
