/*
 * Opens a dialog titled with the captured row's gift_name and showing its gift_steps when the
 * steps link is tapped.
 */
package com.braveren.android.sdk.gift;

import android.view.View;

import java.util.HashMap;

class GiftStepsClickListener implements   View.OnClickListener {
	final GiftAdapter adapter;
	private final HashMap item;
	GiftStepsClickListener(GiftAdapter adapter,final  HashMap item){
		this.adapter=adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		adapter.showMessage((String)item.get("gift_name"), (String)item.get("gift_steps"));
	}
}
