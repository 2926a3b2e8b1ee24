/*
 * Stand-in for the 37wan SDK's ApplyGiftParams: the form fields of a gift application.
 */
package com.braveren.android.sdk.request;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class ApplyGiftParams {
	private final List<NameValuePair> fields = new ArrayList<NameValuePair>();

	public ApplyGiftParams(String giftNumber, Integer gameId, String appKey, Integer serverId, String sessionId,
			String channel, String userName, int time, String clientId, String sign) {
		add("gift_number", giftNumber);
		add("game_id", gameId);
		add("app_key", appKey);
		add("server_id", serverId);
		add("session_id", sessionId);
		add("channel", channel);
		add("user_name", userName);
		add("time", time);
		add("client_id", clientId);
		add("sign", sign);
	}

	private void add(String name, Object value) {
		fields.add(new BasicNameValuePair(name, value == null ? "" : value.toString()));
	}

	public List<NameValuePair> toFields() {
		return fields;
	}
}
