/*
 * Keeps one analytics tracker per tracker name, creating it on first request and reusing it after
 * that. Every name's tracker is built from the same app_tracker configuration.
 */
package com.CyneRex.OOO;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnayltics extends Application {

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		E_COMMERCE_TRACKER,
	}

	HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	
	/**
	 * Synchronized so two concurrent first calls for one name cannot both build a tracker.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			
			Tracker t = analytics.newTracker(R.xml.app_tracker);
			trackers.put(trackerId, t);

		}
		return trackers.get(trackerId);
	}

}
