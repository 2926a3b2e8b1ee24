/*
 * Before each test it runs the loader, builds ares from the intent the loader started, and clears
 * ShadowAres.calls so each test sees only its own native calls. Helpers send a JSON action and
 * then run posted main-thread work, poll for results that come later, and fetch the latest dialog
 * and started intent.
 */
package com.telnovo.ares;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.telnovo.bifrost.BifrostLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubhost.ShadowAres;

/** Starts the game as the app does (BifrostLoader, then the ares it starts) before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected final Application app = RuntimeEnvironment.getApplication();
	protected ActivityController<ares> controller;
	protected ares game;

	@Before
	public void startGame() {
		Robolectric.buildActivity(BifrostLoader.class).setup();
		// The loader must run first: the game is built from the intent it started, which is null
		// if it started none.
		controller = Robolectric.buildActivity(ares.class, shadowOf(app).getNextStartedActivity()).setup();
		game = controller.get();
		// Cleared after setup, so calls made during start-up do not count.
		ShadowAres.calls.clear();
	}

	protected static String act(String json) {
		// idle runs what the action posted to the main looper before the caller checks the
		// outcome.
		String result = ares.doPlatformAction(json);
		idle();
		return result;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the native game got n calls. */
	protected static String waitForCall(int n) throws InterruptedException {
		waitUntil(() -> ShadowAres.calls.size() >= n);
		return ShadowAres.calls.get(n - 1);
	}

	/** Idles the main looper until done holds (background work), 10 s at most. */
	protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 20 ms give the 10 s limit; on timeout it returns without error, and
		// waitForCall then fails with an index error from get.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected static AlertDialog dialog() {
		// The cast fails if the latest dialog is not an AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}
}
