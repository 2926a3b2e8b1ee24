package com.telnovo.ares;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps ares.networkStatus ("wifi", "mobile" or "none") in step with the connectivity broadcast
 * between startListening and stopListening.
 */
public class NetworkConnectivityListener {

	private Context mContext;
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			update(context);
		}
	};

	public void startListening(Context context) {
		if (mContext == null) {
			mContext = context;
			context.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			// The broadcast is sticky on a device: the current state counts at once.
			update(context);
		}
	}

	public void stopListening() {
		if (mContext != null) {
			mContext.unregisterReceiver(mReceiver);
			mContext = null;
		}
	}

	private void update(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		String status = "none";
		if (info != null && info.isConnected()) {
			status = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
		}
		if (ares.getSharedAres() != null) {
			ares.getSharedAres().networkStatus = status;
		}
	}
}
