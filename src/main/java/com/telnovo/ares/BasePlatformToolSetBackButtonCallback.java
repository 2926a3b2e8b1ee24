/*
 * Stores the callback field in ares.luaCallbackOnClickBackButton; a missing field throws
 * JSONException and leaves the earlier value.
 */
package com.telnovo.ares;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSetBackButtonCallback implements BasePlatformToolActionListener {
	@Override
	public String run(JSONObject curAction) throws JSONException {
		ares.getSharedAres().luaCallbackOnClickBackButton = curAction.getString("callback");
		return "";
	}
}
