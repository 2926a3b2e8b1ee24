/*
 * Backs a list of gift-package rows, each a HashMap in dataList, and binds them to a row layout
 * looked up by name through ResourceUtil. getView resets every view for each bind, then wires the
 * rows' clickable parts. The action button either copies an existing card_num to the clipboard or
 * calls applyGift. applyGift shows a blocking loading dialog, signs the request and sends it
 * through RequestExecutor with one shared GiftApplyCallback. That callback reads selectedIndex and
 * dataList back through this adapter, stores the returned code in the tapped row and calls
 * notifyDataSetChanged to redraw it.
 */
package com.braveren.android.sdk.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braveren.android.sdk.parser.JsonObjectParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.ApplyGiftParams;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.RequestCallback;
import com.braveren.android.sdk.util.RequestExecutor;
import com.braveren.android.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftAdapter extends BaseAdapter{
    /**
     * Raw list whose elements must be HashMap rows: getItemMap casts each element, so any other
     * type added through addGifts fails when its row is bound.
     */
    ArrayList dataList ;
    Activity activity;
    /**
     * Row whose gift was last requested; the click handler sets it just before applyGift and
     * GiftApplyCallback reads it when the response arrives, so it always names the most recently
     * tapped row.
     */
    int selectedIndex;
    protected com.braveren.android.sdk.widget.LoadingDialog dialog;
    private int dialogIcon = android.R.drawable.ic_dialog_info;
    private Integer gameId;// 游戏
    private Integer serverId;// 服务器id
    private String userName;// 用户名
    private String sessionId;// 会话id
    private String channel;// 渠道
    private String signKey;
    private String appKey;
    /**
     * One callback instance serves every apply request; it keeps this adapter to reach the dialog,
     * dataList and selectedIndex.
     */
    private RequestCallback callback = new GiftApplyCallback(this);
    
    public GiftAdapter(Activity activity,final Integer gameId, final Integer serverId,
			final String userName, final String sessionId, String channel,
			String appKey,String appSecrety) {
		super();
		this.activity = activity;
		this.dataList = new ArrayList();
		this.gameId = gameId;
		this.serverId=serverId;
		this.userName = userName;
		this.sessionId = sessionId;
		this.channel=channel;
		// The secret is kept as signKey and only appended to the string being signed; it is not
		// passed to ApplyGiftParams.
		this.signKey=appSecrety;
		this.appKey = appKey;
	}

	/**
	 * Builds the dialog on first use and reuses it afterwards; it cannot be cancelled by the user,
	 * so hideLoading is the way it closes here.
	 */
	private void showLoading() {
		if (dialog == null) {
			dialog = new  com.braveren.android.sdk.widget.LoadingDialog(activity);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.show();
	}
	/**
	 * 复制文本激活码
	 * @param context
	 * @param code
	 * @param name
	 */
	@SuppressWarnings("deprecation")
	public static void copyCode(Context context,String code,String name){
		// Uses the older android.text.ClipboardManager, hence the deprecation suppression; setText
		// replaces whatever the clipboard held.
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
		cmb.setText(code);
		
		Toast.makeText(context, name+"的激活码已复制", Toast.LENGTH_SHORT).show();
	}
	void showMessage(String title, String message) {
		CommonUtil.showDialog(activity, title, message, dialogIcon, null, null, false);
	}
	/**
	 * Does nothing when no dialog was ever created or it is already hidden, so callbacks may call
	 * it unconditionally.
	 */
	final void hideLoading() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	public HashMap getItemMap(int  position){
		// The null check covers only a null list; a position outside 0..size-1 still throws from
		// get.
		return dataList==null?null:(HashMap) dataList.get(position);
	}
	
	/**
	 * 申请礼包
	 * 
	 * @param gift_number
	 *            礼包编号
	 */
	public void applyGift(String gift_number) {
		showLoading();
		// One timestamp feeds both the signed string and the params, so the signed and sent values
		// match.
		int activatetime = CommonUtil.getTimestamp();

		// Order is serverId, appKey, channel, sessionId, gameId, userName, time; e.g. 5, "k", "c",
		// "s", 7, "u", 100 give "5kcs7u100", then signKey is appended before signing, so
		// reordering changes the signature.
		String src = serverId + appKey + channel + sessionId + gameId
				+ userName + activatetime;
		String appsig = CommonUtil.sign(src + signKey);
		final ApplyGiftParams request = new ApplyGiftParams(gift_number, gameId,
				appKey, serverId, sessionId, channel, userName,
				activatetime, CommonUtil.getClientId(), appsig);
		// JsonObjectParser is what lets GiftApplyCallback.onSuccess cast its result to JSONObject.
		ApiRequest apply = new ApiRequest("https://api.gameplatform.example/sdk/ext/apply_gift.php", activity, request,new JsonObjectParser());
		// The result comes back through callback, which hides the loading dialog on success, error
		// and failure alike.
		RequestExecutor.execute(activity, apply, callback);
	}
	
	/**
	 * 新增礼包
	 * @param gifts
	 * @param isCache
	 */
	public void addGifts(ArrayList gifts ,boolean isCache){
		if(gifts!=null){
			// Rows are appended only when isCache is true; otherwise the list is unchanged but the
			// refresh below still runs.
			if(isCache){
				dataList.addAll(gifts);
			}
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList==null?0:dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever rows are added.
		return position;
	}

	@Override
	public View getView(final int  position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final HashMap item  = getItemMap(position);
		// Inflates and looks up the row's views only for a fresh view, then caches them in the tag
		// so recycled views skip the lookups.
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "sq_person_gift_detail"), null);
			viewHolder = new ViewHolder(this);
			viewHolder.nameText = (TextView) convertView.findViewById(ResourceUtil.getViewId(activity, "sq_person_gift_detail_name"));
			viewHolder.numText = (TextView) convertView.findViewById(ResourceUtil.getViewId(activity, "sq_person_gift_detail_num"));
			viewHolder.contentText = (TextView) convertView.findViewById(ResourceUtil.getViewId(activity, "sq_person_gift_detail_content"));
			viewHolder.introduceText = (TextView) convertView.findViewById(ResourceUtil.getViewId(activity, "sq_person_gift_detail_introduce"));
			viewHolder.getButton = (Button) convertView.findViewById(ResourceUtil.getViewId(activity, "sq_person_gift_detail_btn_get"));
			viewHolder.bottomLine = convertView.findViewById(ResourceUtil.getViewId(activity,   "sq_person_gift_botton_line"));
			viewHolder.itemBackground = (RelativeLayout) convertView.findViewById(ResourceUtil.getViewId(activity, "sq_person_gift_xlist_item_bg"));
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every property is reset on each bind because a recycled view still carries the previous
		// row's colours and texts.
		viewHolder.getButton.setTextColor(Color.parseColor("#000000"));
		viewHolder.numText.setTextColor(Color.parseColor("#B8B8B8"));
		viewHolder.numText.setBackgroundResource(ResourceUtil.getDrawableId(activity, "sq_login_et_bg"));
		// Placeholder title, replaced below by the row's gift_name.
		viewHolder.nameText.setText("新手礼包");
		viewHolder.nameText.setTextColor(Color.parseColor("#d13b01"));
		viewHolder.contentText.setTextColor(Color.parseColor("#000000"));
		viewHolder.contentText.setText("查看详情");
		viewHolder.contentText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		viewHolder.contentText.getPaint().setAntiAlias(true);
		viewHolder.introduceText.setText("领取详情");
		viewHolder.introduceText.setTextColor(Color.parseColor("#000000"));
		viewHolder.introduceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		viewHolder.introduceText.getPaint().setAntiAlias(true);
		viewHolder.nameText.setText((String)item.get("gift_name"));
		// Presence of card_num picks the row state: claimed rows show the code, darker background
		// and copy label; unclaimed rows show an empty code and the apply label.
		if(item.get("card_num")!=null){
			viewHolder.numText.setText((String)item.get("card_num"));
			viewHolder.bottomLine.setBackgroundColor(Color.parseColor("#F5F5F5"));
			viewHolder.itemBackground.setBackgroundColor(Color.parseColor("#d3d3d3"));
			viewHolder.getButton.setText("点击复制");
		}else{
			viewHolder.numText.setText("");
			viewHolder.bottomLine.setBackgroundColor(Color.parseColor("#8E8E8E"));
			viewHolder.itemBackground.setBackgroundColor(Color.parseColor("#F7F7F7"));
			viewHolder.getButton.setText("领   取");
		}
		// The listener is replaced on every bind and captures this bind's item and position, so a
		// recycled view acts on its current row.
		viewHolder.getButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(item.get("card_num")!=null){
					// An empty card_num triggers neither a copy nor a new request.
					if(((String)item.get("card_num")).length()>0 ){
							//复制到剪切板
							copyCode(activity, (String)item.get("card_num"), (String)item.get("gift_name"));
					}
				}else{
					//申请礼包
					selectedIndex=position;
					// gift_number identifies the package to the server; the response is matched
					// back to this row only through selectedIndex.
					applyGift((String)item.get("gift_number"));
				}
			}
		});
		// Fresh listeners per bind hold the current item, so the dialogs show this row's
		// description and steps.
		viewHolder.contentText.setOnClickListener(new GiftDescClickListener(this, item));
		viewHolder.introduceText.setOnClickListener(new GiftStepsClickListener(this, item));
		return convertView;
	}
}
