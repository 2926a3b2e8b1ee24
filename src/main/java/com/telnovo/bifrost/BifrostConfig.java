/*
 * Startup wiring: registers the "Account" component and the appKey config, then runs initApp on
 * that component through the cast stored in bfac.
 */
package com.telnovo.bifrost;

import android.app.Application;

import com.telnovo.bifrost.components.Wan37Component;

public class BifrostConfig {

	private static Bifrost bf;
	public static BifrostAccountComponent bfac;

	public static void initBifrostConfig(Application application) {
		bf = Bifrost.getBifrost();
		bf.registerComponent("Account", new Wan37Component());
		bf.setConfig("appKey", "YOUR_APP_KEY");

		// Throws ClassCastException unless the registered component also implements
		// BifrostAccountComponent.
		bfac = (BifrostAccountComponent) bf.getComponent("Account");
		bfac.initApp(application);
	}
}
