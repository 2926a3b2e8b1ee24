/*
 * Stand-in for the 37wan SDK's ApiRequest: where a request goes, its fields and its parser.
 */
package com.braveren.android.sdk.request;

import android.content.Context;

import com.braveren.android.sdk.parser.JsonObjectParser;

public class ApiRequest {
	private final String url;
	private final ApplyGiftParams params;
	private final JsonObjectParser parser;

	public ApiRequest(String url, Context context, ApplyGiftParams params, JsonObjectParser parser) {
		this.url = url;
		this.params = params;
		this.parser = parser;
	}

	public String getUrl() {
		return url;
	}

	public ApplyGiftParams getParams() {
		return params;
	}

	public JsonObjectParser getParser() {
		return parser;
	}
}
