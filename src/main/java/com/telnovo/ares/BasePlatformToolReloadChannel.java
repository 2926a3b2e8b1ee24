/*
 * Reads the game_channel_info meta-data string from the app's manifest and returns it only if it
 * passes the format check below, else an empty string.
 */
package com.telnovo.ares;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolReloadChannel implements BasePlatformToolActionListener {
	@Override
	public String run(JSONObject curAction) throws JSONException {
		ApplicationInfo appInfo;
		try {
			appInfo = ares.getSharedAres().getPackageManager().getApplicationInfo(ares.getSharedAres().getPackageName(), PackageManager.GET_META_DATA);
			String channelInfo = appInfo.metaData.getString("game_channel_info");
			// Needs exactly two comma-separated parts: "a,b" is returned, while "a,b,c", "a" and
			// "a," give "", because split drops the trailing empty part.
			if (channelInfo != null && !"DEFAULT_CHANNEL".equals(channelInfo)
					&& channelInfo.contains(",")
					&& channelInfo.split(",").length == 2) {
				return channelInfo;

			} else {
				return "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return "";
	}

}
