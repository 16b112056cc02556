// Stand-in for Google Analytics' tracker: with no analytics server here, each hit it is sent is
// written to android.util.Log under the tag "Tracker", with the screen name set last.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private String screenName;

	public void setScreenName(String name) {
		screenName = name;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", "screen=" + screenName + " " + hit);
	}
}
