/*
 * Stand-in for the 37wan SDK's LoadingDialog: a spinner with a loading message.
 */
package com.braveren.android.sdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog extends ProgressDialog {
	public LoadingDialog(Activity activity) {
		super(activity);
		setMessage("加载中...");
	}
}
