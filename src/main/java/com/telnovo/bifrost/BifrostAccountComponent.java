/*
 * Lifecycle callbacks for the account component. BifrostConfig casts the "Account" registry entry
 * to this type, so that component must implement it.
 */
package com.telnovo.bifrost;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

public interface BifrostAccountComponent {
	 void initApp(Application application);
	 void beforeQuit();
	 boolean isExit();
	 void onCreate(Bundle savedInstanceState);
	 void onStart();
	 void onPause();
	 void onStop();
	 void onDestroy();
	 void onResume();
	 void onNewIntent(Intent intent);
	 void onActivityResult(int requestCode, int resultCode, Intent data);
	 void onRestart();
}
