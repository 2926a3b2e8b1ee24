/*
 * Stand-in for Google Analytics v3's GAServiceManager: holds the hits the trackers sent until
 * dispatchLocalHits, which logs each as dispatched. There is no analytics server here.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

public class GAServiceManager {

	private static final GAServiceManager instance = new GAServiceManager();
	private final ArrayList<Map<String, String>> pending = new ArrayList<Map<String, String>>();

	public static GAServiceManager getInstance() {
		return instance;
	}

	synchronized void queue(Map<String, String> hit) {
		pending.add(hit);
	}

	public synchronized void dispatchLocalHits() {
		for (Map<String, String> hit : pending) {
			Log.i("GAV3", "dispatched " + hit);
		}
		Log.i("GAV3", "dispatched " + pending.size() + " hits");
		pending.clear();
	}
}
