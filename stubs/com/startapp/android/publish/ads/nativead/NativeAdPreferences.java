// Stand-in for StartApp's native ad request settings (no ad network here).
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {

	public enum NativeAdBitmapSize {
		SIZE100X100
	}

	public NativeAdPreferences setAdsNumber(int number) {
		return this;
	}

	public NativeAdPreferences setAutoBitmapDownload(boolean download) {
		return this;
	}

	public NativeAdPreferences setImageSize(NativeAdBitmapSize size) {
		return this;
	}
}
