/*
 * Returns the MAC address the Wi-Fi service reports for the current connection. A missing Wi-Fi
 * service, missing connection info or missing address each give an empty string instead of null.
 */
package com.telnovo.ares;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolGetMac implements BasePlatformToolActionListener {
	/**
	 * Returns the Wi-Fi MAC address, or "" when the device has none.
	 */
	@Override
	public String run(JSONObject curAction) throws JSONException {
		WifiManager wifi = (WifiManager) ares.getSharedAres().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		if (info == null || info.getMacAddress() == null) {
			return "";
		}
		return info.getMacAddress();
	}
}
