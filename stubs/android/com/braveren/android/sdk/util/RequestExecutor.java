/*
 * Stand-in for the 37wan SDK's RequestExecutor: POSTs the request's form fields on a background
 * thread, parses the answer and calls back on the activity's UI thread.
 */
package com.braveren.android.sdk.util;

import android.app.Activity;

import com.braveren.android.sdk.request.ApiRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts the request's fields as a UTF-8 form on a new thread, then reports on the UI thread; any
 * exception becomes onFailure with its message.
 */
public class RequestExecutor {

	public static void execute(final Activity activity, final ApiRequest request, final RequestCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				Object result = null;
				String error = null;
				try {
					HttpPost post = new HttpPost(request.getUrl());
					post.setEntity(new UrlEncodedFormEntity(request.getParams().toFields(), "utf-8"));
					HttpResponse response = new DefaultHttpClient().execute(post);
					result = request.getParser().parse(EntityUtils.toString(response.getEntity(), "utf-8"));
				} catch (Exception e) {
					error = "网络请求失败: " + e.getMessage();
				}
				final Object res = result;
				final String err = error;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (err == null) {
							callback.onSuccess(res);
						} else {
							callback.onFailure(err);
						}
					}
				});
			}
		}).start();
	}
}
