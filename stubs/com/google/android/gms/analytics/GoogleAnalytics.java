// Stand-in for Google Analytics: there is no analytics server here; its trackers write each hit
// to android.util.Log (see Tracker).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	/** configResId names the tracker's settings file, res/xml/app_tracker. */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
