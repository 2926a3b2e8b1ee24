/*
 * Stand-in for the 37wan SDK's init callback.
 */
package com.braveren.android.sdk.apinterface;

public interface InitCallBack {
	void initSuccess(String ver1, String ver2);

	void initFaile(String erromsg);
}
