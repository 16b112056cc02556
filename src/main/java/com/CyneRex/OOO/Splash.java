package com.CyneRex.OOO;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen started by AdDisplay.ShowSplashScreenAd. It shows for two seconds, then returns
 * to its caller.
 */
public class Splash extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 2000);
	}
}
