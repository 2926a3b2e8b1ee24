/*
 * Returns the telephony device ID, prefixed with "1", from a static context that setContext must
 * store before getUUID is called.
 */
package com.telnovo.ares;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class uuid extends Cocos2dxActivity {
	
    private static Context context;

    static {
        System.loadLibrary("game");
    }

	public static void setContext(Context context) {
		uuid.context = context;
	}
	

    public static String getUUID() {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice;
        tmDevice = "1" + tm.getDeviceId();
        // The prefixed ID is logged before it is returned.
        Log.d("ffffffffffffffffffffffffffffffffffffffffff",tmDevice);
        return tmDevice;
    }
}
