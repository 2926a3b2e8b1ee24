/*
 * Stores the value field in ares.backButtonAction; a missing field throws JSONException and leaves
 * the earlier value.
 */
package com.telnovo.ares;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSetBackButtonAction implements BasePlatformToolActionListener {
	@Override
	public String run(JSONObject curAction) throws JSONException {
		ares.getSharedAres().backButtonAction = curAction.getString("value");
		return "";
	}
}
