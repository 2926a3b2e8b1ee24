/*
 * Stand-in for the 37wan SDK's login callback.
 */
package com.braveren.android.sdk.apinterface;

public interface LoginCallBack {
	void loginSuccess(UserAccount result);

	void loginFaile(String error);

	void backKey(String error);
}
