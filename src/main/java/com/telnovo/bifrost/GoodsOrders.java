/*
 * Read-only view over a purchase-order JSONObject that maps fixed key names to typed getters.
 * Every getter goes through getJson, which prints the stack trace and returns an empty string when
 * the key is absent. So the int getters then throw NumberFormatException from Integer.parseInt on
 * a missing or non-numeric value.
 */
package com.telnovo.bifrost;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrders {

	private final static String PRODUCT_NAME = "product_name"; 
	private final static String PRODUCT_ID = "product_id"; 
	private final static String SECTION_ID = "section_id"; 
	private final static String PLAYER_NAME = "player_name"; 
	private final static String PLAYER_PID = "pid"; 
	private final static String PLAYER_LEVEL = "player_level"; 
	private final static String GEM = "gem"; 
	private final static String GEMAWARD = "gemaward"; 
	private final static String RATE = "rate"; 
	/**
	 * getMoney reads its value from the JSON key "cash".
	 */
	private final static String MONEY = "cash"; 
	private final static String UNIT = "unit"; 
	private final static String TRANSACTION_ID = "transaction_id"; 
	
	JSONObject orderJson;

	/**
	 * Keeps the reference as given; a null json makes every getter throw NullPointerException,
	 * since getJson only catches JSONException.
	 */
	public GoodsOrders(JSONObject json) {
		this.orderJson = json;
	}

	/**
	 * 获取购买物品价格
	 * 
	 * @return 购买物品价格
	 */
	public int getMoney() {
		return Integer.parseInt(getJson(MONEY));
	}

	public String getPid() {
		return getJson(PLAYER_PID);
	}

	public String getRate() {
		return getJson(RATE);
	}
	
	public int getGem() {
		return Integer.parseInt(getJson(GEM));
	}

	public int getGemaWard() {
		return Integer.parseInt(getJson(GEMAWARD));
	}

	public String getUnit() {
		return getJson(UNIT);
	}
	/**
	 * 获取购买物品名称
	 * 
	 * @return 购买物品名称
	 */
	public String getProductName() {
		String productName = getJson(PRODUCT_NAME);
		if ("".equals(productName)) {
			// Fallback name built from the parts: the two ints add first, then the unit is
			// appended. For example, gem 100, gemaward 10 and unit "钻石" give "110钻石", not
			// "10010钻石".
			productName = getGem() + getGemaWard() + getUnit();
		}
		return productName;
	}

	/**
	 * 获取购买物品id
	 * 
	 * @return 购买物品id
	 */
	public String getProductId() {
		return getJson(PRODUCT_ID);
	}

	/**
	 * 获取section_id
	 * 
	 * @return section_id
	 */
	public String getSectionId() {
		return getJson(SECTION_ID);
	}

	/**
	 * 获取购买者的昵称
	 * 
	 * @return 用户的昵称
	 */
	public String getPlayerName() {
		return getJson(PLAYER_NAME);
	}

	/**
	 * 获取购买者的等级
	 * 
	 * @return 用户的等级
	 */
	public String getPlayerLv() {
		return getJson(PLAYER_LEVEL);
	}
	
	public String getTransactionId() {
		return getJson(TRANSACTION_ID);
	}

	/**
	 * 获取json中里面的数据
	 * 
	 * @param key
	 * @return
	 */
	private String getJson(String key) {
		String value = "";
		try {
			// getString converts non-string values such as numbers to text, which lets getMoney
			// and getGem parse them.
			value = orderJson.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

}
