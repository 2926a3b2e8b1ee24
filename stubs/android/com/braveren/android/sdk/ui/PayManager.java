/*
 * Stand-in for the 37wan SDK's PayManager, a sign-in and billing service that is not rebuilt
 * here. init checks that an app key is given, login signs in a stand-in account, a recharge is
 * unpaid unless a test's own call to setPaidForTest says otherwise, logout signs out and calls the
 * logout callback, the user centre and the forum only log that they were asked for (no SDK page
 * is shown), and exitSDK signs out.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.util.Log;

import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;

public class PayManager {

	private static final String TAG = "PayManager";
	private static final PayManager instance = new PayManager();

	private UserAccount account;
	private boolean paid = false;
	private int nextUid = 10001;

	public static PayManager getInstance() {
		return instance;
	}

	/** For tests only: whether the next recharges are answered as paid. */
	public void setPaidForTest(boolean paid) {
		this.paid = paid;
	}

	public void init(Activity activity, String appKey, InitCallBack callBack, boolean landscape, int flag) {
		if (appKey == null || appKey.length() == 0) {
			callBack.initFaile("no app key");
		} else {
			callBack.initSuccess("stand-in", "1.0");
		}
	}

	/** No SDK page here can switch accounts, so this callback is never called. */
	public void setLogoutCallBackImp(LogoutCallBack callBack) {
	}

	public void login(Activity activity, LoginCallBack callBack) {
		account = new UserAccount("player" + nextUid, (int) (System.currentTimeMillis() / 1000), nextUid++);
		Log.i(TAG, "signed in " + account.getUserName());
		callBack.loginSuccess(account);
	}

	public void sendServerStatics(Activity activity, String sectionId) {
		Log.i(TAG, "section " + sectionId);
	}

	public void rechargeByQuota(Activity activity, String sectionId, String roleName, String orderId, String ext,
			float money, RechargeCallBack callBack) {
		Log.i(TAG, "recharge " + money + " for " + roleName + " order " + orderId);
		if (paid && account != null) {
			callBack.rechargeSuccess(account);
		} else {
			callBack.rechargeFaile("unpaid");
		}
	}

	public void logout(LogoutCallBack callBack) {
		account = null;
		Log.i(TAG, "signed out");
		callBack.logoutCallBack();
	}

	public void enterUserCenter(Activity activity, LogoutCallBack callBack) {
		Log.i(TAG, "user centre asked for");
	}

	public void enterBBS(Activity activity) {
		Log.i(TAG, "forum asked for");
	}

	public void exitSDK() {
		account = null;
		Log.i(TAG, "exit, signed out");
	}
}
