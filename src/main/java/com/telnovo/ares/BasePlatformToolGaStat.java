/*
 * Passes the action JSON to GoogleGaUtils.raiseEvent and returns an empty string.
 */
package com.telnovo.ares;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolGaStat implements
		BasePlatformToolActionListener {

	@Override
	public String run(JSONObject curAction) throws JSONException {
		GoogleGaUtils.raiseEvent(curAction);
		return "";
	}

}
