package com.telnovo.ares;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolAddActionListener implements BasePlatformToolActionListener {
	/**
	 * Sets the ares listener named by "listener" (quit, finish, resume or pause). When it runs it
	 * calls the script function behind "handler".
	 */
	@Override
	public String run(JSONObject curAction) throws JSONException {
		String listener = curAction.getString("listener");
		final int handler = curAction.getInt("handler");
		BasePlatformToolActionListener l = new BasePlatformToolActionListener() {
			@Override
			public String run(JSONObject action) throws JSONException {
				ares.nativeExecuteFunctionByHandler(handler);
				return "";
			}
		};
		ares act = ares.getSharedAres();
		if ("quit".equals(listener)) {
			act.quitListener = l;
		} else if ("finish".equals(listener)) {
			act.finishListener = l;
		} else if ("resume".equals(listener)) {
			act.onResumeListener = l;
		} else if ("pause".equals(listener)) {
			act.onPauseListener = l;
		}
		return "";
	}
}
