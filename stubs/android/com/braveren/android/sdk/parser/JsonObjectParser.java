/*
 * Stand-in for the 37wan SDK's JsonObjectParser: the answer's text as a JSONObject.
 */
package com.braveren.android.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectParser {
	public JSONObject parse(String text) throws JSONException {
		return new JSONObject(text);
	}
}
