/*
 * Singleton helper that builds result notifications for the game layer. Each one is a JSON object
 * with an "event" key, delivered through BifrostComponentListener.finish. It also restarts the
 * game and calls methods on the Activity held by Bifrost. The debug flag is decided once, when
 * instance is created at class load, so setConfig("developMode", "true") must run before this
 * class is first used. Logi writes through BFLogs only in debug mode.
 */
package com.telnovo.bifrost;

import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class BifrostTool {
	// Notification type begin
	private static final String EVENT_key = "event";
	private static final String INIT_SUCCESS = "INIT_SUCCESS";
	private static final String INIT_FAIL = "INIT_FAIL";
	private static final String LOGIN_FAIL = "LOGIN_FAIL";
	private static final String CHARGE_FAIL = "CHARGE_FAIL";
	private static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
	private static final String CHARGE_SUCCESS = "CHARGE_SUCCESS";
	// End

	private static final String TAG = "bifrost";
	/**
	 * Created eagerly, so the constructor reads the config at class initialization, not on each
	 * getInstance call.
	 */
	private static final BifrostTool instance = new BifrostTool();
	Bifrost bf;
	private static boolean isDebug = false;

	private BifrostTool() {
		bf = Bifrost.getBifrost();
		// Only the exact string "true" turns debug on; "TRUE" or "1" do not.
		if (bf.getConfig("developMode") != null
				&& "true".equals(bf.getConfig("developMode"))) {
			isDebug = true;
			// Also turns on logcat output for every BFLogs caller, not just this class.
			BFLogs.isShowLog = true;
		}

	}

	public static BifrostTool getInstance() {
		return instance;
	}

	/**
	 * debug
	 */
	public void Logi(String s) {
		if (isDebug) {
			BFLogs.i(TAG, s);
		}
	}

	/**
	 * 返回通知给游戏层的方法
	 */
	public void ret(BifrostComponentListener bfcl, String event,
			String mapKey, String mapValue) {
		JSONObject ret = new JSONObject();
		try {
			ret.put(EVENT_key, event);
			// With a null mapKey, the object carries only the event key.
			if (mapKey != null)
				ret.put(mapKey, mapValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logi(ret.toString());
		// The listener is dereferenced without a check, so a null bfcl throws
		// NullPointerException.
		bfcl.finish(ret);
	}

	/**
	 * 返回初始化结果
	 */
	public void initRet(BifrostComponentListener bfcl, boolean isSuccess) {
		JSONObject ret = new JSONObject();
		try {
			if (isSuccess) {
				ret.put(EVENT_key, INIT_SUCCESS);
			} else {
				ret.put(EVENT_key, INIT_FAIL);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logi(ret.toString());
		bfcl.finish(ret);
	}

	/**
	 * 返回支付结果
	 */
	public void chargeRet(BifrostComponentListener bfcl, boolean isSuccess,
			String trans_id) {
		JSONObject ret = new JSONObject();
		try {
			if (isSuccess) {
				ret.put(EVENT_key, CHARGE_SUCCESS);
			} else {
				ret.put(EVENT_key, CHARGE_FAIL);
			}
			// transaction_id is added on both success and failure.
			ret.put("transaction_id", trans_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logi(ret.toString());
		bfcl.finish(ret);
	}

	/**
	 * 返回登陆失败介绍
	 */
	public void loginFail(BifrostComponentListener bfcl) {
		JSONObject ret = new JSONObject();
		try {
			ret.put(EVENT_key, LOGIN_FAIL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logi(ret.toString());
		bfcl.finish(ret);
	}

	/**
	 * 返回登陆成功结果
	 */
	public void loginSuccess(BifrostComponentListener bfcl, String pid,
			String token, String name) {
		JSONObject ret = new JSONObject();
		try {
			ret.put(EVENT_key, LOGIN_SUCCESS);
			// Null or empty pid, token and name are left out entirely rather than sent as empty
			// strings.
			if (pid != null && !"".equals(pid)) {
				Logi("pid" + pid);
				ret.put("pid", pid);
			}
			// The token value itself is masked in this line; only whether it is null shows.
			Logi("token" + (token == null ? "null" : "***"));
			if (token != null && !"".equals(token)) {
				ret.put("token", token);
			}
			if (name != null && !"".equals(name)) {
				ret.put("name", name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logi(ret.toString());
		bfcl.finish(ret);
	}

	/**
	 * 重启游戏
	 */
	public void reStartGame() {

		// Needs bf.gameAct set by Bifrost.init, or this throws NullPointerException.
		Intent intent = bf.gameAct
				.getBaseContext()
				.getPackageManager()
				.getLaunchIntentForPackage(
						bf.gameAct.getBaseContext().getPackageName());
		// CLEAR_TOP lets the relaunch reuse an existing instance of the launch activity and clear
		// what is above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		bf.gameAct.startActivity(intent);
		// The launcher is started before the game is asked to quit. If the Activity has no public
		// no-argument directQuit, the error is only printed.
		BfInvokeGameMethod("directQuit"); // quit game
	}

	/**
	 * 调用Game方法
	 * 
	 * @param key
	 *            : 需要调用的游戏内的方法
	 */
	public void BfInvokeGameMethod(String key) {
		// Unlike Bifrost's version, a missing Activity is skipped silently, with no log line.
		if (bf.gameAct != null) {
			Method m;
			try {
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
