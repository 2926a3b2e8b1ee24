/*
 * Stand-in for the 37wan SDK's RequestCallback: the parsed answer of a request, or its error.
 */
package com.braveren.android.sdk.util;

public interface RequestCallback {
	void onSuccess(Object res);

	void onFailure(String error);
}
