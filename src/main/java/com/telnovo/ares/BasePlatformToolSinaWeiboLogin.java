/*
 * Weibo login action: the script learns the outcome only through platformToolCallback, never
 * through the return value.
 */
package com.telnovo.ares;

import android.os.Bundle;
import android.util.Log;

import com.weibo.sdk.android2.Oauth2AccessToken;
import com.weibo.sdk.android2.Weibo;
import com.weibo.sdk.android2.WeiboAuthListener;
import com.weibo.sdk.android2.util.AccessTokenKeeper;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSinaWeiboLogin implements BasePlatformToolActionListener {
	/**
	 * Starts the Weibo authorization and returns "" at once. On completion the token is kept and
	 * WB_LOGIN_SUCCESS goes to platformToolCallback.
	 */
	@Override
	public String run(JSONObject curAction) throws JSONException {
		final ares act = ares.getSharedAres();
		// Authorization is started on the UI thread, so run can be called from any thread.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Weibo.getInstance("YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html").authorize(act, new WeiboAuthListener() {
					@Override
					public void onComplete(Bundle values) {
						// The token is built from the access_token and expires_in values of the
						// result bundle, then both persisted and held on ares.sinaToken.
						Oauth2AccessToken token = new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
						AccessTokenKeeper.keepAccessToken(act, token);
						act.sinaToken = token;
						ares.platformToolCallback("{\"event\":\"WB_LOGIN_SUCCESS\"}");
					}

					@Override
					public void onCancel() {
						// A cancel only logs; the script gets no callback, so it must not wait for
						// one.
						Log.d("weibo", "authorize cancelled");
					}
				});
			}
		});
		return "";
	}
}
