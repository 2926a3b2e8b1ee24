/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity. The real one hosts the GL surface and
 * its render thread; this one only creates the engine frame as the content view and, with no GL
 * thread here, runs GL-thread work on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	public FrameLayout framelayout;

	private final Handler glHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		framelayout = new FrameLayout(this);
		setContentView(framelayout);
	}

	public void runOnGLThread(Runnable runnable) {
		glHandler.post(runnable);
	}
}
