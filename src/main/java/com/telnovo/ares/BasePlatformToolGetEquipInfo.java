package com.telnovo.ares;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolGetEquipInfo implements BasePlatformToolActionListener {
	/**
	 * Returns {"model", "version", "network"}: the device model, the Android release and the
	 * current network status.
	 */
	@Override
	public String run(JSONObject curAction) throws JSONException {
		JSONObject info = new JSONObject();
		info.put("model", Build.MODEL);
		info.put("version", Build.VERSION.RELEASE);
		info.put("network", ares.getSharedAres().networkStatus);
		return info.toString();
	}
}
