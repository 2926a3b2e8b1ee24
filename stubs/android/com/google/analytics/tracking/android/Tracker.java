/*
 * Stand-in for Google Analytics v3's Tracker: keeps the fields set on it and, on send, merges
 * them under the hit's own fields, logs the hit and queues it until GAServiceManager dispatches.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private final String trackingId;
	private final Logger logger;
	private final HashMap<String, String> fields = new HashMap<String, String>();

	Tracker(String trackingId, Logger logger) {
		this.trackingId = trackingId;
		this.logger = logger;
		fields.put("&tid", trackingId);
	}

	public synchronized void set(String key, String value) {
		fields.put(key, value);
	}

	public synchronized void send(Map<String, String> params) {
		HashMap<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		logger.log(Logger.LogLevel.INFO, "hit " + trackingId + " " + hit);
		GAServiceManager.getInstance().queue(hit);
	}
}
