package com.telnovo.ares;

import com.weibo.sdk.android2.util.AccessTokenKeeper;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSinaWeiboIsExpired implements BasePlatformToolActionListener {
	/**
	 * "true" when no token is kept or it has expired, else "false".
	 */
	@Override
	public String run(JSONObject curAction) throws JSONException {
		boolean valid = AccessTokenKeeper.readAccessToken(ares.getSharedAres()).isSessionValid();
		return valid ? "false" : "true";
	}
}
