/*
 * Tests of platform actions dispatched through act on the shared game activity. Each test checks
 * the effect the matching class leaves: started intents, fields on ares, handler calls recorded by
 * ShadowAres, returned strings, Weibo token state, toasts and the storage path. Some action names
 * passed to act differ from the class names, such as PlatformTool_GetMac and SinaWeiboLogin.
 */
package com.telnovo.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubhost.ShadowAres;

public class ActionsTest extends GameTest {

	@Test
	public void openUrlAndSwitchToBackgroundStartIntents() {
		// OpenURL starts an ACTION_VIEW intent with the url as its data; switching to the
		// background starts an intent in the home category.
		act("{\"action\":\"BasePlatformToolOpenURL\",\"url\":\"https://example.com/a\"}");
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/a", view.getDataString());
		act("{\"action\":\"BasePlatformToolSwitchToBackground\"}");
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void settersKeepTheirValues() {
		act("{\"action\":\"BasePlatformToolSetBackButtonAction\",\"value\":\"hide\"}");
		act("{\"action\":\"BasePlatformToolSetBackButtonCallback\",\"callback\":\"onBack\"}");
		act("{\"action\":\"BasePlatformToolSetOpenURLBeforeQuit\",\"url\":\"https://example.com/q\"}");
		assertEquals("hide", game.backButtonAction);
		assertEquals("onBack", game.luaCallbackOnClickBackButton);
		assertEquals("https://example.com/q", game.openUrlbeforeQuit);
	}

	@Test
	public void addActionListenerCallsItsHandler() throws Exception {
		// Registers handlers 7 and 8; running the listeners records their calls in order, and null
		// is fine because the action argument is ignored.
		act("{\"action\":\"BasePlatformToolAddActionListener\",\"listener\":\"finish\",\"handler\":7}");
		act("{\"action\":\"BasePlatformToolAddActionListener\",\"listener\":\"quit\",\"handler\":8}");
		game.finishListener.run(null);
		game.quitListener.run(null);
		assertEquals("[handler 7(), handler 8()]", ShadowAres.calls.toString());
	}

	@Test
	public void quitGameQuits() {
		act("{\"action\":\"BasePlatformToolQuitGame\"}");
		assertTrue(game.isFinishing());
	}

	@Test
	public void equipInfoMacAndOrder() throws Exception {
		JSONObject info = new JSONObject(act("{\"action\":\"BasePlatformToolGetEquipInfo\"}"));
		assertEquals(Build.MODEL, info.getString("model"));
		assertEquals(Build.VERSION.RELEASE, info.getString("version"));
		// The network entry must match the status field kept on ares.
		assertEquals(game.networkStatus, info.getString("network"));

		// The MAC comes from the shadowed Wi-Fi connection info; a null address makes the action
		// return an empty string.
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("aa:bb:cc:dd:ee:ff");
		assertEquals("aa:bb:cc:dd:ee:ff", act("{\"action\":\"PlatformTool_GetMac\"}"));
		shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
		assertEquals("", act("{\"action\":\"PlatformTool_GetMac\"}"));

		// Two order numbers in a row must differ; the sequence suffix keeps them apart within one
		// millisecond.
		String order = act("{\"action\":\"BasePlatformToolGetOrder\"}");
		assertNotEquals(order, act("{\"action\":\"BasePlatformToolGetOrder\"}"));
	}

	@Test
	public void weiboTokenLoginSetAuthExpiryAndLogout() {
		// With no kept token the state reads as expired. Login succeeds at once here and sends
		// WB_LOGIN_SUCCESS, and logout clears the token. SetAuth with 60 seconds gives a valid
		// token, while -1 seconds gives one that is already expired.
		assertEquals("true", act("{\"action\":\"SinaWeiboIsExpired\"}"));
		act("{\"action\":\"SinaWeiboLogin\"}");
		assertEquals("[PlatformToolCallback({\"event\":\"WB_LOGIN_SUCCESS\"})]", ShadowAres.calls.toString());
		assertFalse(game.sinaToken.getToken().isEmpty());
		assertEquals("false", act("{\"action\":\"SinaWeiboIsExpired\"}"));
		act("{\"action\":\"SinaWeiboLogout\"}");
		assertNull(game.sinaToken);
		assertEquals("true", act("{\"action\":\"SinaWeiboIsExpired\"}"));
		act("{\"action\":\"SinaWeiboSetAuth\",\"access_token\":\"abc\",\"expires_in\":\"60\"}");
		assertEquals("false", act("{\"action\":\"SinaWeiboIsExpired\"}"));
		act("{\"action\":\"SinaWeiboSetAuth\",\"access_token\":\"abc\",\"expires_in\":\"-1\"}");
		assertEquals("true", act("{\"action\":\"SinaWeiboIsExpired\"}"));
	}

	@Test
	public void storagePathToastAndChannel() {
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
				act("{\"action\":\"BasePlatformToolGetExternalStoragePath\"}"));
		act("{\"action\":\"BasePlatformToolShowToastText\",\"message\":\"hi\",\"duration\":\"short\"}");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		// This second toast action must not add a toast: the count stays at the one from the short
		// toast.
		act("{\"action\":\"BasePlatformToolShowToastText\",\"message\":\"等待支付信息到账\"}");
		assertEquals(1, shadowOf(app).getShownToasts().size());
		// The manifest's channel is DEFAULT_CHANNEL.
		assertEquals("", act("{\"action\":\"BasePlatformToolReloadChannel\"}"));
	}
}
