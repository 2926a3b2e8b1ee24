/*
 * Stand-in for the Weibo SDK's WeiboAuthListener: the outcome of an authorization.
 */
package com.weibo.sdk.android2;

import android.os.Bundle;

public interface WeiboAuthListener {

	/**
	 * values holds "access_token" and "expires_in" (seconds).
	 */
	void onComplete(Bundle values);

	void onCancel();
}
