/*
 * Checks Bifrost library helpers against a running game: the BifrostTool result builders, restart,
 * GoodsOrders, BFLogs, and Bifrost's parameter check and dispatch. The keep listener stores each
 * result JSON as a string, so a whole sequence can be compared at once. The BFLogs flags are
 * static, so quiet turns them off after each test.
 */
package com.telnovo.bifrost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.telnovo.ares.GameTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LibraryTest extends GameTest {
	private final ArrayList<String> results = new ArrayList<String>();
	private final BifrostComponentListener keep = new BifrostComponentListener() {
		public void finish(JSONObject result) {
			results.add(result.toString());
		}
	};

	@After
	public void quiet() {
		BFLogs.isShowLog = false;
		BFLogs.writeLogFile = false;
	}

	@Test
	public void resultBuildersOmitWhatIsMissing() {
		BifrostTool t = BifrostTool.getInstance();
		// Empty and null values are left out of the result, so only pid 7 appears.
		t.loginSuccess(keep, "7", "", null);
		t.loginFail(keep);
		t.chargeRet(keep, true, "T9");
		// A failed charge has no transaction id, and ret with a null key keeps only the event,
		// dropping the value v.
		t.chargeRet(keep, false, null);
		t.initRet(keep, false);
		t.ret(keep, "E", null, "v");
		assertEquals("[{\"event\":\"LOGIN_SUCCESS\",\"pid\":\"7\"}, {\"event\":\"LOGIN_FAIL\"}, "
				+ "{\"event\":\"CHARGE_SUCCESS\",\"transaction_id\":\"T9\"}, {\"event\":\"CHARGE_FAIL\"}, "
				+ "{\"event\":\"INIT_FAIL\"}, {\"event\":\"E\"}]", results.toString());
	}

	@Test
	public void reStartGameLaunchesTheLoaderAndQuits() {
		BifrostTool.getInstance().reStartGame();
		idle();
		assertEquals(BifrostLoader.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void goodsOrdersReadTheOrder() throws Exception {
		// With a product name, that name is used and cash 30 gives the money.
		GoodsOrders named = new GoodsOrders(new JSONObject("{\"product_name\":\"Gems\",\"cash\":\"30\",\"gem\":\"300\"}"));
		assertEquals("Gems", named.getProductName());
		assertEquals(30, named.getMoney());
		GoodsOrders unnamed = new GoodsOrders(new JSONObject("{\"product_name\":\"\",\"gem\":\"100\",\"gemaward\":\"10\",\"unit\":\"gems\"}"));
		// With an empty name, the name is built from gem plus gemaward and then unit: 100 + 10
		// with gems gives 110gems.
		assertEquals("110gems", unnamed.getProductName());
		assertEquals("", unnamed.getPid());
		try {
			// Without cash, getMoney throws NumberFormatException.
			unnamed.getMoney();
			assertTrue(false);
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void logsGoToLogcatAndFileOnlyWhenAsked() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "/BifrostLog/bifrost.log");
		// With isShowLog off, nothing reaches logcat.
		BFLogs.i("t", "hidden");
		assertTrue(ShadowLog.getLogsForTag("t").isEmpty());
		BFLogs.isShowLog = true;
		BFLogs.w("t", "shown");
		// Showing the log alone writes no file.
		assertFalse(file.exists());
		BFLogs.writeLogFile = true;
		BFLogs.e("t", "one");
		BFLogs.d("t", "two");
		// Logcat holds three lines (shown, one and two), but only one and two reach the file, each
		// with a date, a time and the tag.
		assertEquals(3, ShadowLog.getLogsForTag("t").size());
		String[] lines = new String(Files.readAllBytes(file.toPath()), "UTF-8").split("\n");
		assertTrue(lines[lines.length - 2].matches("\\d{4}-\\d\\d-\\d\\d [\\d:.]+ t: one"));
		assertTrue(lines[lines.length - 1].endsWith(" t: two"));
	}

	@Test
	public void checkParamNamesTheMissingParameter() throws Exception {
		Bifrost bf = Bifrost.getBifrost();
		// An empty value counts as missing and is logged with the parameter's name; a null JSON
		// object also fails.
		assertFalse(bf.checkParam(new JSONObject("{\"component\":\"\"}"), "component"));
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Bifrost");
		assertEquals("you have to specify 'component'...", logs.get(logs.size() - 1).msg);
		assertFalse(bf.checkParam(null, "component"));
		// An unknown component or method gives an empty string and never calls the listener.
		assertEquals("", bf.doAction(new JSONObject("{\"component\":\"Nobody\",\"action\":\"init\"}")));
		assertEquals("", bf.doAction(new JSONObject("{\"component\":\"Account\",\"action\":\"noSuchMethod\"}"), keep));
		assertTrue(results.isEmpty());
	}
}
