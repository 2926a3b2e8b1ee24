/*
 * Stand-in for Google Analytics v3 (GoogleAnalytics): hands out one Tracker per tracking id and
 * a Logger. Nothing leaves the machine: hits are logged and queued in GAServiceManager.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private final HashMap<String, Tracker> trackers = new HashMap<String, Tracker>();
	private final Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId, logger);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	public synchronized void closeTracker(String trackingId) {
		if (trackers.remove(trackingId) != null) {
			logger.log(Logger.LogLevel.INFO, "closed tracker " + trackingId);
		}
	}

	public Logger getLogger() {
		return logger;
	}
}
