/*
 * Platform action that quits the game through ares.directQuit and returns an empty string.
 */
package com.telnovo.ares;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolQuitGame implements BasePlatformToolActionListener {
	@Override
	public String run(JSONObject curAction) throws JSONException {
		ares.getSharedAres().directQuit();
		return "";
	}
}
