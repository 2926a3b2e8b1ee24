/*
 * Checks how doPlatformAction routes a JSON action: to unified init, to a component's method, to a
 * listener class named after the action, or to a not-found callback. Results come back as
 * PlatformToolCallback calls recorded in ShadowAres.calls. The logged helper also serves other
 * test classes.
 */
package com.telnovo.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stubhost.ShadowAres;

public class DispatchTest extends GameTest {

	@Test
	public void unifyAndComponentEventsReachPlatformToolCallback() {
		assertEquals("", act("{\"action\":\"PlatformToolUnifyInit\"}"));
		// Init returns an empty string and reports success by callback; the empty key and value
		// pair is part of the expected text.
		assertEquals("PlatformToolCallback({\"method\":\"init\",\"event\":\"INIT_SUCCESS\",\"\":\"\"})", ShadowAres.calls.get(0));
		act("{\"action\":\"login\",\"component\":\"Account\"}");
		assertTrue(ShadowAres.calls.get(1).startsWith("PlatformToolCallback({\"method\":\"login\",\"event\":\"LOGIN_SUCCESS\",\"pid\":"));
	}

	@Test
	public void openWebViewOpensTheAccountForum() {
		act("{\"action\":\"BasePlatformToolOpenWebView\"}");
		assertTrue(logged("PayManager", "forum asked for"));
	}

	@Test
	public void listenerClassOfThePackageAnswersUnregisteredAction() {
		String id = act("{\"action\":\"BasePlatformToolGetDeviceID\"}");
		assertFalse(id.isEmpty());
		assertTrue(ShadowAres.calls.isEmpty());
	}

	@Test
	public void unknownActionIsReportedNotFound() {
		// An unknown action returns an empty string and reports ACTION_LISTENER_NOT_FOUND with the
		// action's name.
		assertEquals("", act("{\"action\":\"NoSuchAction\"}"));
		// A class of the package that is no listener is not run either.
		act("{\"action\":\"GoogleGaUtils\"}");
		assertEquals("[PlatformToolCallback({\"event\":\"ACTION_LISTENER_NOT_FOUND\",\"action\":\"NoSuchAction\"}), "
				+ "PlatformToolCallback({\"event\":\"ACTION_LISTENER_NOT_FOUND\",\"action\":\"GoogleGaUtils\"})]", ShadowAres.calls.toString());
		// JSON with no action key also returns an empty string.
		assertEquals("", act("{\"message\":\"no action\"}"));
	}

	@Test
	public void onlyWeixinShareIsUnsupported() {
		assertFalse(ares.isActionSupported("PlatformToolWeixinShare"));
		assertTrue(ares.isActionSupported("AnythingElse"));
	}

	@Test
	public void appKeyIsBlankedInTheLog() {
		act("{\"action\":\"NoSuchAction\",\"app_key\":\"secret\",\"x\":\"y\"}");
		// The logged request keeps the app_key key with an empty value and leaves the other fields
		// unchanged.
		assertTrue(logged("ares", "{\"action\":\"NoSuchAction\",\"app_key\":\"\",\"x\":\"y\"}"));
	}

	/**
	 * True as soon as one message under the tag contains the text.
	 */
	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag)) {
			if (l.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
