/*
 * Shows the action's "message" as a toast on the UI thread, long by default and short only when
 * "duration" is exactly "short". Messages containing one fixed phrase are dropped. It returns an
 * empty string without waiting for the toast.
 */
package com.telnovo.ares;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolShowToastText implements BasePlatformToolActionListener
{
	@Override
	public String run(JSONObject curAction) throws JSONException {

        // A missing message throws JSONException, which doAction catches, so nothing is shown.
        final String message = curAction.getString("message");
        int duration = Toast.LENGTH_LONG;
        if(curAction.has("duration")){
        	if(curAction.getString("duration").equals("short")){
        		duration = Toast.LENGTH_SHORT;
        	}
        }
        // Final copy, so the anonymous Runnable can capture it.
        final int toastDuration = duration;
    	if(message.indexOf("等待支付信息到账") == -1){
    		ares.getSharedAres().runOnUiThread(new Runnable() {
    	        @Override
    	        public void run() {
    	        	Toast.makeText(ares.getSharedAres(), message, toastDuration).show();
    	        }
    	    });
    	}
    	
    	return "";
	}

}
