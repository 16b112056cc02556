// Stand-in for StartApp's splash settings (no ad network here).
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

	public enum Theme {
		BLAZE
	}

	public enum Orientation {
		PORTRAIT
	}

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}

	public SplashConfig setLogo(int resId) {
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		return this;
	}
}
