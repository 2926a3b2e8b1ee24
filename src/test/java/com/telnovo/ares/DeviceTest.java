/*
 * Checks the device id action, the emulator test, the loading overlay counter and network status
 * tracking. BasePlatformToolGetDeviceID caches its id in the static KEY field. The test clears KEY
 * by reflection before each source it wants to reach: the telephony id, a newly made UUID written
 * to a file on external storage, and the first line of that file.
 */
package com.telnovo.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.braveren.android.sdk.util.ResourceUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class DeviceTest extends GameTest {

	private String deviceId() {
		return act("{\"action\":\"BasePlatformToolGetDeviceID\"}");
	}

	@Test
	public void deviceIdFromCacheTelephonyFileOrNewUuid() throws Exception {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		File file = new File(Environment.getExternalStorageDirectory(), "/telnovo/SDK/.telnovoDeviceId");
		// Clearing KEY drops the cached id, so the next call looks the id up again.
		ReflectionHelpers.setStaticField(BasePlatformToolGetDeviceID.class, "KEY", null);
		shadowOf(tm).setDeviceId("867530900000001");
		assertEquals("867530900000001", deviceId());
		// ares.getUUID puts 1 in front of the telephony id, so 867530900000001 gives
		// 1867530900000001; uuid gives the same once it has a context.
		assertEquals("1867530900000001", ares.getUUID());
		uuid.setContext(app);
		assertEquals("1867530900000001", uuid.getUUID());

		// Cached: a changed device id is not seen.
		shadowOf(tm).setDeviceId("other");
		assertEquals("867530900000001", deviceId());

		ReflectionHelpers.setStaticField(BasePlatformToolGetDeviceID.class, "KEY", null);
		shadowOf(tm).setDeviceId(null);
		// With no telephony id, a new 36-character UUID is made and written to the file.
		String made = deviceId();
		assertEquals(36, made.length());
		assertEquals(made, new String(Files.readAllBytes(file.toPath())));

		ReflectionHelpers.setStaticField(BasePlatformToolGetDeviceID.class, "KEY", null);
		// Only the first line of the file is used, so the text from-file, newline, second gives
		// from-file.
		Files.write(file.toPath(), "from-file\nsecond".getBytes());
		assertEquals("from-file", deviceId());

		ReflectionHelpers.setStaticField(BasePlatformToolGetDeviceID.class, "KEY", null);
		Files.write(file.toPath(), new byte[0]);
		// An empty file does not give an empty id.
		assertNotEquals("", deviceId());
	}

	@Test
	public void emulatorWhenNoAndroidIdOrAnSdkProduct() {
		// Before any ANDROID_ID is set the game counts as an emulator, and an empty ANDROID_ID
		// counts as one too.
		assertTrue(game.isEmulator());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		assertTrue(game.isEmulator());
		// A non-empty ANDROID_ID makes it a device, but a product of sdk or google_sdk makes it an
		// emulator again.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertFalse(game.isEmulator());
		ShadowBuild.setProduct("sdk");
		assertTrue(game.isEmulator());
		ShadowBuild.setProduct("google_sdk");
		assertTrue(game.isEmulator());
	}

	@Test
	public void loadingOverlayCountsShowsAndHides() {
		View frame = game.framelayout.findViewById(ResourceUtil.getViewId(game, "loadingFrame"));
		View image = frame.findViewById(ResourceUtil.getViewId(game, "loadingImage"));
		// Style 1 shows the overlay without the image and style 2 shows it with the image; each of
		// these shows raises loadingShowCount by one.
		act("{\"action\":\"BasePlatformToolShowLoading\",\"style\":1}");
		assertEquals(View.GONE, image.getVisibility());
		act("{\"action\":\"BasePlatformToolShowLoading\",\"style\":2}");
		assertEquals(View.VISIBLE, image.getVisibility());
		// Style 0 counts down: after two shows, the first hide keeps the frame visible and the
		// second hides it.
		act("{\"action\":\"BasePlatformToolShowLoading\",\"style\":0}");
		assertEquals(View.VISIBLE, frame.getVisibility());
		act("{\"action\":\"BasePlatformToolShowLoading\",\"style\":0}");
		assertEquals(View.GONE, frame.getVisibility());
		// A hide at zero leaves the count at 0 rather than -1, so the next show displays the frame
		// at once.
		act("{\"action\":\"BasePlatformToolShowLoading\",\"style\":0}");
		assertEquals(0, game.loadingShowCount);
		act("{\"action\":\"BasePlatformToolShowLoading\",\"style\":2}");
		assertEquals(View.VISIBLE, frame.getVisibility());
	}

	@Test
	public void networkStatusFollowsBroadcastsWhileStarted() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		connect(cm, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("wifi", game.networkStatus);
		connect(cm, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("mobile", game.networkStatus);
		connect(cm, null);
		assertEquals("none", game.networkStatus);
		// Once the game is stopped its status stays none despite the wifi broadcast; after restart
		// and resume it reads the current state, wifi.
		controller.pause().stop();
		connect(cm, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("none", game.networkStatus);
		controller.restart().resume();
		assertEquals("wifi", game.networkStatus);
	}

	/**
	 * The active network is set before the broadcast, and idle runs the receiver before the caller
	 * asserts.
	 */
	private void connect(ConnectivityManager cm, NetworkInfo info) {
		shadowOf(cm).setActiveNetworkInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}
}
