/*
 * Turns a JSON action string into a handler call and returns the handler's string result, or an
 * empty string. The handler is first looked up in a static name-to-listener table that is filled
 * when the class loads. Unmatched actions go to bf.doAction of the shared ares instance when they
 * name a component or match one of two rewrite rules. The listener passed there forwards each
 * finished result to ares.platformToolCallback. Anything else is tried as a same-package class by
 * reflection, and if that fails the native PlatformToolCallback receives an
 * ACTION_LISTENER_NOT_FOUND event.
 */
package com.telnovo.ares;

import android.util.Log;

import com.telnovo.bifrost.BifrostComponentListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 处理 platformaction 事件，注册和调用 listener 。
 类实现的时候尽量考虑到它可能被NDK调用的情况，这种情况下，最好避免throw exception ，直接处理一下，用 log 打印出来，不终止程序执行。
 */

public class BasePlatformTool {

    /**
     * Shared by all instances and keyed by exact action names; adding a name again replaces its
     * earlier listener.
     */
    private static HashMap<String, BasePlatformToolActionListener> eventMap = new HashMap<String, BasePlatformToolActionListener>();

    public ares sharedAres;

    /**
     * Runs once, on first use of the class, so these names resolve before the first doAction. The
     * MAC handler is keyed as PlatformTool_GetMac, without the BasePlatformTool prefix.
     */
    static
    {
        // 支持的action列表
        addActionListener("BasePlatformToolAddActionListener", new BasePlatformToolAddActionListener());
        addActionListener("BasePlatformToolOpenURL", new BasePlatformToolOpenURL());
        addActionListener("BasePlatformToolGetExternalStoragePath", new BasePlatformToolGetExternalStoragePath());
        addActionListener("BasePlatformToolQuitGame", new BasePlatformToolQuitGame());
        addActionListener("BasePlatformToolSetBackButtonAction", new BasePlatformToolSetBackButtonAction());
        addActionListener("BasePlatformToolSetBackButtonCallback", new BasePlatformToolSetBackButtonCallback());
        addActionListener("BasePlatformToolSetOpenURLBeforeQuit", new BasePlatformToolSetOpenURLBeforeQuit());
        addActionListener("BasePlatformToolShowLoading", new BasePlatformToolShowLoading());
        addActionListener("BasePlatformToolShowToastText", new BasePlatformToolShowToastText());
        addActionListener("BasePlatformToolSwitchToBackground", new BasePlatformToolSwitchToBackground());
        addActionListener("BasePlatformToolReloadChannel", new BasePlatformToolReloadChannel());
        addActionListener("BasePlatformToolGetEquipInfo", new BasePlatformToolGetEquipInfo());
        addActionListener("PlatformTool_GetMac", new BasePlatformToolGetMac());

        addActionListener("BasePlatformToolGetOrder", new BasePlatformToolGetOrder());
        addActionListener("SinaWeiboLogin", new BasePlatformToolSinaWeiboLogin());
        addActionListener("SinaWeiboLogout", new BasePlatformToolSinaWeiboLogout());
        addActionListener("SinaWeiboSend", new BasePlatformToolSinaWeiboSend());
        addActionListener("SinaWeiboSetAuth", new BasePlatformToolSinaWeiboSetAuth());
        addActionListener("SinaWeiboIsExpired", new BasePlatformToolSinaWeiboIsExpired());
        addActionListener("BasePlatformToolGaStat", new BasePlatformToolGaStat());

        // Runs after the built-in entries, so a listener it adds under one of these names replaces
        // the built-in one.
        BasePlatformToolInit.init();
    }

    /**
     * Public, so other code can add or override actions at runtime.
     */
    static public void addActionListener(String action, BasePlatformToolActionListener listener)
    {
        eventMap.put(action, listener);
    }

    /**
     * Returns null for an unknown name, which doAction takes as the cue to try its fallbacks.
     */
    static public BasePlatformToolActionListener getActionListener(String action)
    {
        return eventMap.get(action);
    }

    public String doAction(String event)
    {
        // Stays empty when parsing fails, when "action" is missing (getString throws
        // JSONException, caught below), or when the not-found path is taken.
        String callbackResult = "";
        try
        {
            if(event.indexOf("app_key") == -1)
            {
                Log.d("ares", "PlatformTool.doAction: \n"+event);
            }
            else
            {
                // Only the log copy is masked: {"app_key":"abc","action":"X"} is logged as
                // {"app_key":"","action":"X"}, while the parsed event keeps abc. The pattern
                // matches only when no space follows the colon.
                Log.d("ares", "PlatformTool.doAction: \n"+event.replaceAll("\"app_key\":\".*?\"", "\"app_key\":\"\""));
            }
            JSONObject eventJSONObject = (JSONObject) new JSONTokener(event).nextValue();
            BasePlatformToolActionListener al;
            String action = eventJSONObject.getString("action");
            al = getActionListener(action);
            if(al!=null)
            {
                callbackResult = al.run(eventJSONObject);
            }
            else
            {
            	// Strips the marker and lower-cases the rest, so PlatformToolUnifyLogin becomes
            	// action "login" on component Account.
            	if(action.indexOf("PlatformToolUnify") != -1){
                	eventJSONObject.put("action", action.replaceAll("PlatformToolUnify", "").toLowerCase());
                	eventJSONObject.put("component", "Account");
                	callbackResult = ares.getSharedAres().bf.doAction(eventJSONObject, new BifrostComponentListener() {
    					
    					@Override
    					public void finish(JSONObject result) {
    						Log.e("Bifrost", "callback====");
                            ares.platformToolCallback(result.toString());
    					}
    				});
            	}else if(eventJSONObject.has("component")){
            		// Any other event that already names a component is forwarded unchanged.
            		callbackResult = ares.getSharedAres().bf.doAction(eventJSONObject, new BifrostComponentListener() {
    					
    					@Override
    					public void finish(JSONObject result) {
    						Log.e("Bifrost", "callback====");
                            ares.platformToolCallback(result.toString());
    					}
    				});
            	}else if(action.equals("BasePlatformToolOpenWebView")){
            		// BasePlatformToolOpenWebView is rewritten as the openForum action of
            		// component Account.
            		eventJSONObject.put("action", "openForum");
                	eventJSONObject.put("component", "Account");
                	callbackResult = ares.getSharedAres().bf.doAction(eventJSONObject, new BifrostComponentListener() {
    					
    					@Override
    					public void finish(JSONObject result) {
    						Log.e("Bifrost", "callback====");
                            ares.platformToolCallback(result.toString());
    					}
    				});
            	}else{
            		try {
            			
            			// The action must name a class in this package that implements the
            			// listener interface and has an accessible no-argument constructor. A
            			// class that exists but is not a listener falls through to the not-found
            			// report, and a success returns at once without using callbackResult.
            			Class cls = Class.forName("com.telnovo.ares."+action);
                        if(BasePlatformToolActionListener.class.isAssignableFrom(cls)){
                        	BasePlatformToolActionListener object = (BasePlatformToolActionListener)cls.newInstance();
                            return object.run(eventJSONObject);
                        }
            		
            		} catch (ClassNotFoundException e) {
            			e.printStackTrace();
            		} catch (IllegalAccessException e) {
            			e.printStackTrace();
            		} catch (InstantiationException e) {
			            e.printStackTrace();
                    }
                    // Reached after any reflective failure; the caller still gets an empty return
                    // and learns of the miss only through this native callback.
                    String callbackEvent = "{\"event\":\"ACTION_LISTENER_NOT_FOUND\",\"action\":\"" + action + "\"}";
                    Log.d("ares", "PlatformTool.doAction: \n" + callbackEvent);
                    ares.nativeExecuteGlobalFunctionWithString("PlatformToolCallback", callbackEvent);
            	}
                
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return callbackResult;
    }
    /**
     * Reports every action as supported except one fixed name, without consulting eventMap.
     */
    public boolean isActionSupported(String action)
    {
        if("PlatformToolWeixinShare".equals(action)){
        	return false;
        }
        return true;
    }
}
