package com.telnovo.ares;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One platform action. run gets the whole event and returns its immediate result.
 */
public interface BasePlatformToolActionListener {
	String run(JSONObject curAction) throws JSONException;
}
