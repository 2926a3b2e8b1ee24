/*
 * Process-wide singleton hub that holds the game Activity, a registry of named components and a
 * map of string config. doAction reads the "component" key, looks that name up in the registry and
 * delegates to the component's own doAction, which picks a method from "action". Any missing key
 * or unknown component gives an empty string. Components and config must be registered before
 * lookups can find them. BfInvokeGameMethod needs init to have stored the Activity first.
 */
package com.telnovo.bifrost;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class Bifrost {

	/**
	 * 实例化Bifrost
	 */
	static Bifrost bf = new Bifrost();
	
	/**
	 * 游戏本身Activity的引用
	 */
	public Activity gameAct;
	
	/**
	 * 持有BifrostComponent的集合
	 */
	private static HashMap<String, BifrostComponent> bCompMap = new HashMap<String, BifrostComponent>();
	
	/**
	 * 持有配置信息的Map
	 */
	private static HashMap<String, String> compConfig = new HashMap<String, String>();

	private Bifrost() {

	}

	/**
	 * 初始化Bifrost
	 * 
	 * @param activity
	 */
	public void init(Activity activity) {
		this.gameAct = activity;
	}

	/**
	 * 注册所持的组件
	 * 
	 * @param name
	 *            : 组件名称, 如 Account
	 * @param bComp
	 *            : BifrostComponent
	 */
	public void registerComponent(String name, BifrostComponent bComp) {
		bCompMap.put(name, bComp);
	}

	/**
	 * 
	 * 获取组件
	 * 
	 * @param name
	 * @return
	 */
	public BifrostComponent getComponent(String name) {
		return bCompMap.get(name);
	}

	/**
	 * 储存配置信息
	 * 
	 * @param key
	 * @param config
	 */
	public void setConfig(String key, String config) {
		compConfig.put(key, config);
	}

	/**
	 * 获取配置
	 * 
	 * @param key
	 * @return
	 */
	public String getConfig(String key) {
		return compConfig.get(key);
	}

	/**
	 * 同Map判断
	 * 
	 * @param name
	 * @return
	 */
	public boolean hasComponent(String name) {
		return bCompMap.containsKey(name);
	}

	/**
	 * 获取Bifrost实例
	 * 
	 * @return
	 */
	public static Bifrost getBifrost() {
		return bf;
	}

	public String doAction(JSONObject jsonMsg) {
		return doAction(jsonMsg, null);
	}

	/**
	 * 执行Json内指定的动作
	 * 
	 * @param jsonMsg
	 * @return
	 */
	public String doAction(JSONObject jsonMsg, BifrostComponentListener bcl) {
		if (checkParam(jsonMsg, "component")) {
			String component = jsonMsg.optString("component");
			if (bf.hasComponent(component)) {
				// For example, {"component":"Account","action":"login"} goes to the component
				// registered as "Account", which then looks for its own login method.
				return bf.getComponent(component).doAction(jsonMsg, bcl);
			}
		}
		return "";
	}

	/**
	 * 检查JSON参数
	 * 
	 * @param jsonMsg
	 *            JSONObject
	 * @param param
	 *            参数名称
	 * @return 是否合法
	 */
	public boolean checkParam(JSONObject jsonMsg, String param) {
		boolean result = false;
		if (jsonMsg == null) {
			Log.e("Bifrost", "your jsonMsg is null ");
		} else {
			// With the "" default, a missing key and an empty value both count as invalid.
			String str = jsonMsg.optString(param, "");
			if (null == str || "".equals(str)) {
				Log.e("Bifrost", "you have to specify '" + param + "'...");
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 调用Game方法
	 * 
	 * @param key
	 *            : 需要调用的游戏内的方法
	 */
	public void BfInvokeGameMethod(String key) {
		if (bf.gameAct == null) {
			Log.i("调用游戏的方法", key + "不存在");
		} else {
			Method m;
			try {
				// getMethod only finds public methods, including inherited ones, that take no
				// parameters; any failure is printed and then ignored.
				m = bf.gameAct.getClass().getMethod(key);
				m.invoke(bf.gameAct);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

}
