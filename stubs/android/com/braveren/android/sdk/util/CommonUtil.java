/*
 * Stand-in for the 37wan SDK's CommonUtil: timestamps, the MD5 request signature, this client's
 * id and a message dialog.
 */
package com.braveren.android.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class CommonUtil {

	private static final String CLIENT_ID = UUID.randomUUID().toString();

	/** Seconds since 1970. */
	public static int getTimestamp() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	/** The lowercase hex MD5 of the UTF-8 text. */
	public static String sign(String src) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One id for this client, the same for every request of the process. */
	public static String getClientId() {
		return CLIENT_ID;
	}

	/**
	 * Shows a message dialog with an OK button, and a cancel button when cancelListener is given.
	 */
	public static void showDialog(Activity activity, String title, String message, int icon,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,
			boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setIcon(icon).setCancelable(cancelable).setPositiveButton("确定", okListener);
		if (cancelListener != null) {
			builder.setNegativeButton("取消", cancelListener);
		}
		builder.create().show();
	}
}
