package com.telnovo.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telnovo.bifrost.Bifrost;
import com.telnovo.bifrost.BifrostLoader;
import com.telnovo.bifrost.components.Wan37Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void loaderStartsGameWithAccountComponent() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(TelnovoApplication.class, app.getClass());
		assertEquals(Wan37Component.class, Bifrost.getBifrost().getComponent("Account").getClass());
		assertEquals("YOUR_APP_KEY", Bifrost.getBifrost().getConfig("appKey"));

		BifrostLoader loader = Robolectric.buildActivity(BifrostLoader.class).setup().get();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ares.class.getName(), started.getComponent().getClassName());
		assertEquals(true, loader.isFinishing());

		ares game = Robolectric.buildActivity(ares.class, started).setup().get();
		int frame = game.getResources().getIdentifier("loadingFrame", "id", game.getPackageName());
		assertNotNull(game.framelayout.findViewById(frame));
	}
}
