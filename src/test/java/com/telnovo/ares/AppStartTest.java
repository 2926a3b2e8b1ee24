/*
 * Checks start-up without GameTest: the application class, the account component and app key that
 * are registered, the loader starting the ares activity and finishing, and the optional logo
 * screen. Logo settings sit in the shared Bifrost config, so noLogo clears them after each test.
 */
package com.telnovo.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.braveren.android.sdk.util.ResourceUtil;
import com.telnovo.bifrost.Bifrost;
import com.telnovo.bifrost.BifrostLoader;
import com.telnovo.bifrost.components.Wan37Component;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Bifrost bf = Bifrost.getBifrost();

	@After
	public void noLogo() {
		// Runs after every test, whether it passed or failed, so a logo setting made in one test
		// does not reach the next.
		bf.setConfig("haslogo", null);
		bf.setConfig("logobgcolor1", null);
	}

	@Test
	public void loaderStartsGameWithAccountComponent() {
		assertEquals(TelnovoApplication.class, app.getClass());
		assertEquals(Wan37Component.class, bf.getComponent("Account").getClass());
		assertEquals("YOUR_APP_KEY", bf.getConfig("appKey"));

		// setup drives the activity through create, start and resume; with no logo the loader
		// starts the game at once.
		BifrostLoader loader = Robolectric.buildActivity(BifrostLoader.class).setup().get();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each started intent
		// can be read only once.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ares.class.getName(), started.getComponent().getClassName());
		assertTrue(loader.isFinishing());

		// The game is built from the exact intent the loader sent, so it gets whatever that intent
		// carries.
		ares game = Robolectric.buildActivity(ares.class, started).setup().get();
		int frame = ResourceUtil.getViewId(game, "loadingFrame");
		assertNotNull(game.framelayout.findViewById(frame));
		assertEquals(game, bf.gameAct);
	}

	@Test
	public void logoShowsTwoSecondsOnItsColourThenGame() {
		bf.setConfig("haslogo", "1");
		BifrostLoader loader = Robolectric.buildActivity(BifrostLoader.class).setup().get();
		View bg = loader.findViewById(ResourceUtil.getViewId(loader, "logobg"));
		ImageView logo = loader.findViewById(ResourceUtil.getViewId(loader, "show_logo_image"));
		// With haslogo set and no colour given, the background is opaque black.
		assertEquals(0xFF000000, ((ColorDrawable) bg.getBackground()).getColor());
		assertNotNull(logo.getDrawable());
		// Nothing is started yet, because the game waits for the logo delay.
		assertNull(shadowOf(app).getNextStartedActivity());

		// Moving the main looper on by 2000 ms runs the delayed start of the game.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(ares.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		bf.setConfig("logobgcolor1", "#336699");
		loader = Robolectric.buildActivity(BifrostLoader.class).setup().get();
		// logobgcolor1 given as #336699 becomes the opaque colour 0xFF336699.
		assertEquals(0xFF336699, ((ColorDrawable) loader.findViewById(ResourceUtil.getViewId(loader, "logobg")).getBackground()).getColor());
	}

	@Test
	public void storedShowLogoSkipsTheLogosOnce() {
		bf.setConfig("haslogo", "1");
		// A stored isShowLogo of 1 makes the loader skip the logo, start the game at once and
		// store 0 in its place.
		app.getSharedPreferences("ShowLogo", Context.MODE_PRIVATE).edit().putString("isShowLogo", "1").commit();
		Robolectric.buildActivity(BifrostLoader.class).setup();
		assertNotNull(shadowOf(app).getNextStartedActivity());
		assertEquals("0", app.getSharedPreferences("ShowLogo", Context.MODE_PRIVATE).getString("isShowLogo", ""));

		// With 0 stored the logo shows again, so no activity starts before the delay.
		Robolectric.buildActivity(BifrostLoader.class).setup();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
