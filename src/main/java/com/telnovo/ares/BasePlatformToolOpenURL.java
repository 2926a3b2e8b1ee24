/*
 * Opens the url field with an ACTION_VIEW intent started from the shared ares activity, and
 * returns an empty string.
 */
package com.telnovo.ares;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolOpenURL implements BasePlatformToolActionListener {
	@Override
	public String run(JSONObject curAction) throws JSONException {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(curAction.getString("url")));
		ares.getSharedAres().startActivity(intent);
		return "";
	}
}
