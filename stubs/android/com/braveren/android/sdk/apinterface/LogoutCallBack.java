/*
 * Stand-in for the 37wan SDK's logout (switch account) callback.
 */
package com.braveren.android.sdk.apinterface;

public interface LogoutCallBack {
	void logoutCallBack();
}
