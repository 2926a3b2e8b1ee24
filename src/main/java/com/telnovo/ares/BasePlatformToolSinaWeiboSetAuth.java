/*
 * Weibo token action for a token obtained elsewhere, stored the same way as after a login.
 */
package com.telnovo.ares;

import com.weibo.sdk.android2.Oauth2AccessToken;
import com.weibo.sdk.android2.util.AccessTokenKeeper;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSinaWeiboSetAuth implements BasePlatformToolActionListener {
	/**
	 * Keeps the token given by "access_token", valid for "expires_in" seconds from now.
	 */
	@Override
	public String run(JSONObject curAction) throws JSONException {
		// The token is persisted through AccessTokenKeeper, which SinaWeiboIsExpired reads, and is
		// also held on ares.sinaToken.
		Oauth2AccessToken token = new Oauth2AccessToken(curAction.getString("access_token"), curAction.getString("expires_in"));
		AccessTokenKeeper.keepAccessToken(ares.getSharedAres(), token);
		ares.getSharedAres().sinaToken = token;
		return "";
	}
}
