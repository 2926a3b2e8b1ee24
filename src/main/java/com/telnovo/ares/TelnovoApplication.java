/*
 * Application subclass whose onCreate sets up the bifrost configuration once per process, before
 * any activity is created.
 */
package com.telnovo.ares;

import android.app.Application;

import com.telnovo.bifrost.BifrostConfig;

/**
 * 类名：TelnovoApplication.java
 * 描述：application
 */
public class TelnovoApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		// 初始化 bifrost
		BifrostConfig.initBifrostConfig(this);
	}
}
