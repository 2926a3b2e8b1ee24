/*
 * Base class that dispatches a JSON command to one of its own methods by reflection. doAction uses
 * the "action" string as a method name and looks up a public method taking (JSONObject,
 * BifrostComponentListener) on the runtime subclass. It invokes that method and returns the
 * result's toString. A missing action, a missing method, or an access or invocation error returns
 * an empty string.
 */
package com.telnovo.bifrost;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class BifrostComponent {
	protected String sdkName;
	protected Bifrost bf;

	public BifrostComponent() {
		// Holds the shared singleton so that doAction can use its checkParam validation.
		bf = Bifrost.getBifrost();
	}

	/**
	 * SDK发来某个动作事件，需要动态调用其方法
	 * 
	 * @param jsonMsg
	 *            :Json格式的动作指令
	 * @return
	 */
	public String doAction(JSONObject jsonMsg, BifrostComponentListener bcl) {
		if (!bf.checkParam(jsonMsg, "action")) {
			return "";
		}
		String action = jsonMsg.optString("action");
		try {
			String result = "";
			Class<? extends BifrostComponent> btClass = this.getClass();
			Method method = btClass.getMethod(action, JSONObject.class,
					BifrostComponentListener.class);
			// An exception thrown inside the invoked method arrives wrapped as
			// InvocationTargetException and is only printed.
			Object value = method.invoke(this, jsonMsg, bcl);
			if (value != null)
				result = value.toString();
			return result;
		} catch (NoSuchMethodException e) {
			Log.e("Bifrost", "this sdk can't support the method: " + action);
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			Log.e("Bifrost",
					"you have to input right arguments in mehtod: " + action);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Log.e("Bifrost", "you can't access the method: " + action);
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			Log.d("Bifrost", "========InvocationTargetException");
			e.printStackTrace();
		}
		return "";
	}

}
