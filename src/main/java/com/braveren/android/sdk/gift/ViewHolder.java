package com.braveren.android.sdk.gift;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one gift row, kept as the row view's tag so a recycled row skips the lookups.
 */
class ViewHolder {
	final GiftAdapter adapter;
	TextView nameText;
	TextView numText;
	TextView contentText;
	TextView introduceText;
	Button getButton;
	View bottomLine;
	RelativeLayout itemBackground;

	ViewHolder(GiftAdapter adapter) {
		this.adapter = adapter;
	}
}
