package com.telnovo.ares;

import com.google.analytics.tracking.android.GAServiceManager;

public class MPAgent {

	/**
	 * Sends the analytics hits that are still waiting, so none is lost when the game quits.
	 */
	public static void flush() {
		GAServiceManager.getInstance().dispatchLocalHits();
	}
}
