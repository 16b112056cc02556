// Stand-in for StartApp's ad base class: there is no ad network here. Every load is written to
// android.util.Log with the mode asked for, then answered onFailedToReceiveAd on the main thread.
package com.startapp.android.publish.adsCommon;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class Ad {

	protected void failLoad(final String request, final AdEventListener listener) {
		Log.i("StartAppAd", "loadAd " + request);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFailedToReceiveAd(Ad.this);
			}
		});
	}
}
