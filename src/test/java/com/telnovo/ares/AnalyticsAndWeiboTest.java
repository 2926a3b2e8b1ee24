/*
 * Checks the analytics hits the game writes under the GAV3 log tag, and the Weibo send flow, in
 * the game that GameTest starts before each test. The hits helper keeps one kind of message for
 * the tracker id and drops repeats. The tests then index that list in the order the hits were
 * sent: the start screen first, then the appview, timing and event hits of a view change.
 */
package com.telnovo.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubhost.StubServer;

public class AnalyticsAndWeiboTest extends GameTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static List<String> hits(String kind) {
		List<String> hits = new ArrayList<String>();
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("GAV3")) {
			// Only lines that start with the kind and the tracker id are kept, and exact repeats
			// are skipped, so a hit logged twice counts once; the final count of 4 depends on
			// this.
			if (l.msg.startsWith(kind + " " + GoogleGaUtils.TID) && !hits.contains(l.msg)) {
				hits.add(l.msg);
			}
		}
		return hits;
	}

	@Test
	public void gameStartAndViewsSendScreensTimingsAndEvents() {
		// Hit 0 comes from game start and must carry both sc=start and cd=Load, with the two
		// parameters in either order.
		assertTrue(hits("hit").get(0).matches(".*(&sc=start.*&cd=Load|&cd=Load.*&sc=start).*"));
		// Fixing the current view at Load lets the timing hit for leaving it be checked with
		// utv=Load.
		GoogleGaUtils.view = "Load";
		act("{\"action\":\"BasePlatformToolGaStat\",\"view\":\"Shop\",\"evt\":\"buy\"}");
		List<String> hits = hits("hit");
		assertTrue(hits.get(1).contains("&t=appview") && hits.get(1).contains("&cd=Shop"));
		Matcher timing = Pattern.compile("&utt=(\\d+)").matcher(hits.get(2));
		assertTrue(timing.find() && hits.get(2).contains("&utv=Load"));
		assertTrue(Long.parseLong(timing.group(1)) < 60000);
		assertTrue(hits.get(3).contains("&ea=buy") && hits.get(3).contains("&el=Shop"));
		// Sending the current view again, or an empty view, adds no hit, so the count stays at the
		// four hits from start and the Shop change.
		act("{\"action\":\"BasePlatformToolGaStat\",\"view\":\"Shop\"}");
		act("{\"action\":\"BasePlatformToolGaStat\",\"view\":\"\"}");
		assertEquals(4, hits("hit").size());
	}

	@Test
	public void quitDispatchesPendingHitsThenSendsPlayTime() {
		act("{\"action\":\"BasePlatformToolGaStat\",\"evt\":\"tap\"}");
		game.directQuit();
		idle();
		List<String> all = new ArrayList<String>();
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("GAV3")) {
			all.add(l.msg);
		}
		int n = all.size();
		// Read from the end, the order is: dispatch of the pending tap event, a line ending in
		// hits, the play-time timing hit with sc=end, and closing the tracker last.
		assertEquals("closed tracker " + GoogleGaUtils.TID, all.get(n - 1));
		assertTrue(all.get(n - 2).startsWith("hit ") && all.get(n - 2).contains("&utc=在线时长") && all.get(n - 2).contains("&sc=end"));
		assertTrue(all.get(n - 3).endsWith(" hits"));
		assertTrue(all.get(n - 4).startsWith("dispatched") && all.get(n - 4).contains("&ea=tap"));
	}

	@Test
	public void weiboSendSucceedsWithTokenAndAsksForAuthWithout() throws Exception {
		act("{\"action\":\"SinaWeiboSetAuth\",\"access_token\":\"tok\",\"expires_in\":\"600\"}");
		act("{\"action\":\"SinaWeiboSend\",\"msg\":\"hello\"}");
		// waitForCall polls for the answer, because idling alone may not see it; call 1 is the
		// success callback, since the token was set first.
		assertEquals("PlatformToolCallback({\"event\":\"WB_SEND_SUCCESS\"})", waitForCall(1));
		act("{\"action\":\"SinaWeiboLogout\"}");
		act("{\"action\":\"SinaWeiboSend\",\"msg\":\"hello\"}");
		assertEquals("PlatformToolCallback({\"event\":\"WB_SEND_FAIL\"})", waitForCall(2));
		idle();
		// After the send without a token fails, idle lets the toast be shown so its text can be
		// read.
		assertEquals("Token已过期,请授权", ShadowToast.getTextOfLatestToast());
	}
}
