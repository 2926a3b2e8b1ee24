/*
 * Stand-in for Google Analytics v3's Logger: writes to logcat under the tag "GAV3" what is at or
 * above the set level.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Logger {

	public enum LogLevel { VERBOSE, INFO, WARNING, ERROR }

	private LogLevel level = LogLevel.WARNING;

	public void setLogLevel(LogLevel level) {
		this.level = level;
	}

	void log(LogLevel at, String message) {
		if (at.compareTo(level) >= 0) {
			Log.println(at == LogLevel.VERBOSE ? Log.VERBOSE : Log.INFO + at.ordinal() - 1, "GAV3", message);
		}
	}
}
