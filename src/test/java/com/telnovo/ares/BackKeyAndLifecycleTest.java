/*
 * Checks the back key, quitting, the lifecycle steps and activity results in the running game. It
 * reads the native calls recorded in ShadowAres.calls, plus the dialogs and intents that
 * Robolectric captures. The back-key test changes one field at a time, so each step depends on the
 * state the step before it left, including earlier entries in ShadowAres.calls.
 */
package com.telnovo.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.telnovo.bifrost.Bifrost;
import com.telnovo.bifrost.components.Wan37Component;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowLog;

import stubhost.ShadowAres;

public class BackKeyAndLifecycleTest extends GameTest {

	@Test
	public void backKeyCallbackFirstThenActionOrQuitDialog() {
		game.luaCallbackOnClickBackButton = "onBack";
		// A non-empty callback name comes first: only onBack() is called.
		game.onBackKeyPressed();
		assertEquals("[onBack()]", ShadowAres.calls.toString());

		game.luaCallbackOnClickBackButton = "";
		// Any action other than quit sends the user to the home screen.
		game.backButtonAction = "other";
		game.onBackKeyPressed();
		idle();
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));

		game.backButtonAction = "quit";
		game.onBackKeyPressed();
		idle();
		assertEquals("是否要退出游戏？", message(dialog()));
		// Cancel on the quit dialog leaves the game running.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(game.isFinishing());

		// With is91 set and a quit listener for handler 4, the back key calls that handler; it is
		// entry 1 because onBack() is still entry 0.
		game.is91 = true;
		act("{\"action\":\"BasePlatformToolAddActionListener\",\"listener\":\"quit\",\"handler\":4}");
		game.onBackKeyPressed();
		assertEquals("handler 4()", ShadowAres.calls.get(1));
	}

	@Test
	public void directQuitOpensUrlRunsListenerFlushesAndKills() {
		// With a URL and a quit listener set, confirming the quit opens the URL, calls handler 9,
		// flushes the GAV3 hits, finishes the activity and kills the process.
		act("{\"action\":\"BasePlatformToolSetOpenURLBeforeQuit\",\"url\":\"https://example.com/bye\"}");
		act("{\"action\":\"BasePlatformToolAddActionListener\",\"listener\":\"quit\",\"handler\":9}");
		game.askQuit();
		idle();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("https://example.com/bye", nextStarted().getDataString());
		assertEquals("[handler 9()]", ShadowAres.calls.toString());
		assertTrue(DispatchTest.logged("GAV3", "hits"));
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void lifecycleRunsListenersAndLowMemoryPurges() {
		act("{\"action\":\"BasePlatformToolAddActionListener\",\"listener\":\"pause\",\"handler\":1}");
		act("{\"action\":\"BasePlatformToolAddActionListener\",\"listener\":\"resume\",\"handler\":2}");
		act("{\"action\":\"BasePlatformToolAddActionListener\",\"listener\":\"finish\",\"handler\":3}");
		// Pause, resume, pause, stop call handlers 1, 2 and 1, then finish handler 3 on stop;
		// onLowMemory then purges the native cache data.
		controller.pause().resume().pause().stop();
		game.onLowMemory();
		assertEquals("[handler 1(), handler 2(), handler 1(), handler 3(), nativePurgeCacheData()]", ShadowAres.calls.toString());
	}

	@Test
	public void activityResultGoesToListenerThenAccount() {
		final ArrayList<String> seen = new ArrayList<String>();
		game.activityResultListener = new ActivityResultListener() {
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				seen.add("listener " + requestCode + " " + resultCode);
			}
		};
		game.bfac = new Wan37Component() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				seen.add("account " + requestCode);
			}
		};
		Intent pick = new Intent("pick");
		game.startActivityForResult(pick, 42);
		// The result is RESULT_OK (-1) for request 42; the listener must get it before the account
		// component does.
		shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertEquals("[listener 42 -1, account 42]", seen.toString());
	}

	@Test
	public void withoutAccountComponentTheOnlyWayIsQuit() {
		// Registering null removes the account component, and the game is started again without
		// it.
		Bifrost.getBifrost().registerComponent("Account", null);
		startGame();
		assertNull(game.bfac);
		// Without an account component the game shows this dialog, and its positive button
		// finishes the game.
		assertEquals("注销账号，需要重新登录游戏。", message(dialog()));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.isFinishing());
	}
}
