/*
 * Weibo logout action: clears the persisted token and drops ares.sinaToken, so SinaWeiboIsExpired
 * then returns true.
 */
package com.telnovo.ares;

import com.weibo.sdk.android2.util.AccessTokenKeeper;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSinaWeiboLogout implements BasePlatformToolActionListener {
	@Override
	public String run(JSONObject curAction) throws JSONException {
		AccessTokenKeeper.clear(ares.getSharedAres());
		ares.getSharedAres().sinaToken = null;
		return "";
	}
}
