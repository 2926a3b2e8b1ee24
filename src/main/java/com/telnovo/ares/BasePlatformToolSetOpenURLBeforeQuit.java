/*
 * Stores the url field in ares.openUrlbeforeQuit; a missing field throws JSONException and leaves
 * the earlier value.
 */
package com.telnovo.ares;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSetOpenURLBeforeQuit implements BasePlatformToolActionListener {
	@Override
	public String run(JSONObject curAction) throws JSONException {
		ares.getSharedAres().openUrlbeforeQuit = curAction.getString("url");
		return "";
	}
}
