// Stand-in for Google Mobile Ads' listener: the callbacks an ad may send, each doing nothing.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
