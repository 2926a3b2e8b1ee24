/*
 * Returns the absolute path of the primary external storage directory, or an empty string when
 * that directory is null, missing or not a directory.
 */
package com.telnovo.ares;

import android.os.Environment;
import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/*
获取sdcard路径
 */

public class BasePlatformToolGetExternalStoragePath implements BasePlatformToolActionListener
{

    public BasePlatformToolGetExternalStoragePath()
    {
    }


    @Override
    public String run(JSONObject curAction) throws JSONException {
        File sdcard = Environment.getExternalStorageDirectory();
        String externalStoragePath = "";
        if (sdcard == null || ! sdcard.exists() || !sdcard.isDirectory()) {
        } else {
            Log.d("deeeeeeee", sdcard.getAbsolutePath());
            externalStoragePath = sdcard.getAbsolutePath();
        }
        return externalStoragePath;
    }
}
