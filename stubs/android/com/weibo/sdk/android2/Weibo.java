/*
 * Stand-in for the Weibo SDK's sign-in (Weibo.authorize). The real one opens Weibo's OAuth page;
 * no sign-in service is rebuilt here: authorize completes at once, on the main thread, with a
 * new token valid for a day.
 */
package com.weibo.sdk.android2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class Weibo {

	private static Weibo instance;
	private final String appKey;

	private Weibo(String appKey) {
		this.appKey = appKey;
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null || !instance.appKey.equals(appKey)) {
			instance = new Weibo(appKey);
		}
		return instance;
	}

	public void authorize(Context context, final WeiboAuthListener listener) {
		Log.i("Weibo", "authorize " + appKey);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Bundle values = new Bundle();
				values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
				values.putString("expires_in", "86400");
				listener.onComplete(values);
			}
		});
	}
}
