/*
 * Stand-in for the 37wan SDK's recharge callback.
 */
package com.braveren.android.sdk.apinterface;

public interface RechargeCallBack {
	void rechargeSuccess(UserAccount result);

	void rechargeFaile(String error);

	void backKey(String msg);
}
