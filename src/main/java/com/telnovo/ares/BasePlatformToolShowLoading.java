package com.telnovo.ares;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolShowLoading implements BasePlatformToolActionListener {
	/**
	 * "style" 1 or 2 shows the loading frame, any other value hides it (see ares.showProgress).
	 */
	@Override
	public String run(JSONObject curAction) throws JSONException {
		ares.getSharedAres().showProgress(curAction.getInt("style"));
		return "";
	}
}
