/*
 * Sends screen views, events and timings to Google Analytics through one tracker, looked up by TID
 * on each call using ares.getSharedAres(). raiseEvent is the entry point. The static view and
 * viewTime fields remember the current screen and when it began, so each screen change reports how
 * long the previous screen lasted.
 */
package com.telnovo.ares;

import android.app.Activity;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class GoogleGaUtils {

	final public static String TID = "UA-XXXXXXXX-X";

	public static String view = "Load";
	public static Long initTime = 0L;
	public static Long viewTime = 0L;
	public static HashMap<String, Boolean> initMap = new HashMap<String, Boolean>();

	public static boolean FIRST = false;

	public static void raiseEvent(JSONObject jso){
		String evt = jso.optString("evt", "");
		String nview = jso.optString("view", "");
		Boolean oneTime = jso.optBoolean("onetime");

		if("Load".equals(nview) && !FIRST){
		}

		// Example: with view "Load", {"view":"Shop","evt":"buy"} sends a Shop screen and a Load
		// timing and makes Shop current. It then sends event buy labelled Shop, because view
		// changes before sendEvt.
		if(!"".equals(nview) && !nview.equals(view)){
			Long t = new Date().getTime();
			sendScreen(nview);
			sendTiming(view, t - viewTime);
			view = nview;
			viewTime = t;
		}

		if(!"".equals(evt)){
			sendEvt(evt);
		}

		if(oneTime && !initMap.containsKey(nview + evt)){

		}

	}

	public static void init(Activity act){

	}

	public static void session(String type){
		getGaTracker().set("&sc", type);
	}

	public static void sendSocial(String ch){

	}

	public static void sendEvt(String evt){
		getGaTracker().send(MapBuilder.createEvent("用户操作", evt, view, null).build());
	}

	public static void sendTiming(String cat, Long t){
		getGaTracker().send(MapBuilder.createTiming("页面停留时间", t, cat, null).build());
	}

	public static void sendScreen(String nview){
		Tracker tr = getGaTracker();
		// &cd stays set on the tracker, so later hits also carry this screen name.
		tr.set("&cd", nview);
		tr.send(MapBuilder.createAppView().build());
	}

	public static void logout()
	{
		getGaTracker().send(MapBuilder.createTiming("在线时长", new Date().getTime() - initTime, "游戏时长", null).build());
		GoogleAnalytics.getInstance(ares.getSharedAres()).closeTracker(TID);
	}

	private static Tracker getGaTracker(){
		return GoogleAnalytics.getInstance(ares.getSharedAres()).getTracker(TID);

	}



}
