/*
 * Posts the action's msg as a Weibo status update and reports the outcome later through
 * ares.platformToolCallback, while run itself returns an empty string at once. The request runs on
 * a new thread started from the UI thread, using the access token stored by AccessTokenKeeper. A
 * reply carrying an id counts as WB_SEND_SUCCESS; any other reply, or a request error inside the
 * try, counts as WB_SEND_FAIL.
 */
package com.telnovo.ares;

import android.util.Log;
import android.widget.Toast;

import com.weibo.sdk.android2.util.AccessTokenKeeper;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSinaWeiboSend implements BasePlatformToolActionListener {
	@Override
	public String run(final JSONObject object) throws JSONException {

		ares.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The HTTP call gets its own thread because Android forbids network access on the
				// main thread.
				new Thread(new Runnable() {

					@Override
					public void run() {

						// A missing msg posts an empty status.
						final String msg = object.optString("msg", "");
						Log.d("devuser=============", msg);
						String token = AccessTokenKeeper.readAccessToken(ares.getSharedAres()).getToken();
						final List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
						params.add(new BasicNameValuePair("status", msg));
						params.add(new BasicNameValuePair("access_token", token));
						params.add(new BasicNameValuePair("source", "YOUR_WEIBO_APP_KEY"));
						final HttpClient httpClient = new DefaultHttpClient();
						// If the request throws, callbackEvent stays empty and the callback gets
						// WB_SEND_FAIL.
						JSONObject callbackEvent = new JSONObject();

						try {

							HttpPost postMethod = new HttpPost("https://api.weibo.com/2/statuses/update.json");

							postMethod.setEntity(new UrlEncodedFormEntity(
									params, "utf-8"));

							HttpResponse response = httpClient
									.execute(postMethod);
							// A body that is not a JSON object throws here and ends as
							// WB_SEND_FAIL.
							JSONObject reply = new JSONObject(EntityUtils.toString(
									response.getEntity(), "utf-8"));
							Log.d("weibomsg", reply.toString()
									+ "######################");
							if (reply.has("id")) {
								callbackEvent.put("event", "WB_SEND_SUCCESS");

							} else {
								// With or without an error_code the outcome is WB_SEND_FAIL; the
								// code only decides whether the toast appears.
								if (reply.has("error_code")) {
									// Weibo sends error_code as a number. The toast is shown on
									// the UI thread, since this thread has no Looper.
									if (reply.optInt("error_code") == 21315) {
										ares.getSharedAres().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(
														ares.getSharedAres(),
														"Token已过期,请授权",
														Toast.LENGTH_SHORT).show();
											}
										});
									}
								}

								callbackEvent.put("event", "WB_SEND_FAIL");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						ares.platformToolCallback(callbackEvent.has("event") ? callbackEvent.toString() : "{\"event\":\"WB_SEND_FAIL\"}");
					}
				}).start();


			}
		});




		return "";
	}

}
