/*
 * Handles the apply-gift response for GiftAdapter: it always hides the loading dialog first, then
 * on code "1" shows data.card_info.card_number, writes it into the row at the adapter's
 * selectedIndex and refreshes the list; otherwise, or when parsing fails, it shows the server's
 * msg.
 */
package com.braveren.android.sdk.gift;

import android.util.Log;

import com.braveren.android.sdk.util.RequestCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class GiftApplyCallback implements RequestCallback {
	
	final GiftAdapter adapter;
	GiftApplyCallback(GiftAdapter adapter){
		this.adapter=adapter;
	}
	public void handleResponse(JSONObject response) {
		// Hidden before any check, so even a null response closes the dialog.
		adapter.hideLoading();
		if (response != null) {
			try {
				final String status = response.getString("code");
				
				if (status.equals("1")) {
					final JSONObject data = response.getJSONObject("data");
					JSONObject card_info = data.getJSONObject("card_info");
					final String card_number = card_info.getString("card_number");
					adapter.showMessage("激活码", card_number); 
					// Mutates the same HashMap getView reads, so after the refresh that row binds
					// as claimed with its copy label.
					HashMap item= (HashMap) adapter.dataList.get(adapter.selectedIndex);
					item.put("card_num", card_number);
					Log.v("GiftAdapter", "card_number---------"+card_number);
					adapter.notifyDataSetChanged();
				} else {
					adapter.showMessage("提示", response.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				try {
					adapter.showMessage("提示", response.getString("msg"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onFailure(String error) {
		//错误信息提示
		adapter.hideLoading();
		adapter.showMessage("提示", error);
	}
	@Override
	public void onSuccess(Object res) {
		// The cast relies on the request having been built with JsonObjectParser.
		handleResponse((JSONObject) res);
	}
}
