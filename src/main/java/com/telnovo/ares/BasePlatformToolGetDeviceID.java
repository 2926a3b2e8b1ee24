/*
 * Returns a device identifier and caches it in the static KEY for the rest of the process. Sources
 * are tried in order: the telephony device ID, then the first line of a dot-named file in an SDK
 * folder on external storage. If both fail, a fresh random UUID is written to that file so later
 * runs read it back. It returns an empty string only when ares.getSharedAres() is null. It is not
 * in BasePlatformTool's table, so doAction reaches it through the reflective class-name lookup.
 */
package com.telnovo.ares;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备ID。
 */
public class BasePlatformToolGetDeviceID implements BasePlatformToolActionListener
{
    /**
     * Once non-empty, it is returned on every later call without touching telephony or storage.
     */
    private static String KEY ;
    private static final String SDK_DIR_NAME = "/telnovo/SDK/";
    private static final String SDK_FILE_NAME = ".telnovoDeviceId";

    @Override
    public String run(JSONObject curAction) throws JSONException {

        if(ares.getSharedAres() != null){
            if(!TextUtils.isEmpty(KEY)){
                return KEY;
            }

            // Any failure here, such as a missing phone permission, is printed and the next source
            // is tried.
            try {
                TelephonyManager tManager = (TelephonyManager) ares.getSharedAres().getSystemService(
                        Context.TELEPHONY_SERVICE);
                KEY = tManager.getDeviceId();
            }catch (Exception e){
                e.printStackTrace();
            }

            if(!TextUtils.isEmpty(KEY)){
                return KEY;
            }

            File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + SDK_DIR_NAME);
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir, SDK_FILE_NAME);

            // Only the first line is read; a missing or empty file leaves KEY empty and leads to a
            // new UUID.
            if (file.exists()) {
                FileReader reader = null;
                BufferedReader br = null;

                try {
                    reader = new FileReader(file);
                    br = new BufferedReader(reader);
                    KEY = br.readLine();
                } catch (Exception e) {
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                            br = null;
                        } catch (IOException e) {
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                            reader = null;
                        } catch (IOException e) {
                        }
                    }
                }
            }

            if(!TextUtils.isEmpty(KEY)){
                return KEY;
            }
            else{
                UUID uuid = UUID.randomUUID();
                KEY = uuid.toString();
                // Deleting first discards whatever empty or unreadable content the old file held.
                if (file.exists()) {
                    file.delete();
                }
                // Write failures are ignored: the UUID is still returned for this process, but a
                // later process would generate a different one.
                try {
                    file.createNewFile();
                    BufferedWriter bufferedWriter = null;
                    try {
                        FileWriter writer = new FileWriter(file);
                        bufferedWriter = new BufferedWriter(writer);
                        bufferedWriter.write(KEY);
                    } catch (Exception e) {
                    } finally {
                        if (bufferedWriter != null) {
                            try {
                                bufferedWriter.close();
                                bufferedWriter = null;
                            } catch (IOException e) {
                            }
                        }
                    }
                }catch (IOException e) {}
                return KEY;
            }
        }
        return "";
    }
}
