// Stand-in for StartApp's full-screen ad: there is no ad network here, so each load fails (see
// Ad) and nothing is shown.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

	public enum AdMode {
		AUTOMATIC,
		FULLPAGE,
		OFFERWALL,
		REWARDED_VIDEO
	}

	public StartAppAd(Context context) {
	}

	public static void disableSplash() {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}

	public void loadAd(AdMode mode, AdEventListener listener) {
		failLoad(mode.name(), listener);
	}

	public boolean showAd() {
		return false;
	}

	public void setVideoListener(VideoListener listener) {
	}
}
