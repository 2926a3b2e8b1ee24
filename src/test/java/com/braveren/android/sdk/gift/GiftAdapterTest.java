/*
 * Robolectric tests for GiftAdapter on the shared game activity from GameTest, with the stub
 * server started once for the class. Before each test two gifts are loaded, one with a number and
 * one with an empty number, and a list view is made to serve as the parent for getView. Tests tap
 * row views built by getView, then check dialog titles and messages, row texts, the clipboard and
 * toasts.
 */
package com.braveren.android.sdk.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braveren.android.sdk.util.ResourceUtil;
import com.telnovo.ares.GameTest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubhost.StubServer;

public class GiftAdapterTest extends GameTest {
	private GiftAdapter adapter;
	private ListView list;

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void showGifts() {
		adapter = new GiftAdapter(game, 7, 5, "hero", "s1", "c1", "key", "secret");
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		rows.add(gift("Starter", "G1"));
		rows.add(gift("Empty", ""));
		// After both addGifts calls the adapter holds two rows, as the first test asserts.
		adapter.addGifts(rows, true);
		adapter.addGifts(rows, false);
		list = new ListView(game);
		list.setAdapter(adapter);
	}

	private static HashMap<String, String> gift(String name, String number) {
		HashMap<String, String> g = new HashMap<String, String>();
		g.put("gift_name", name);
		g.put("gift_number", number);
		g.put("gift_desc", name + " desc");
		g.put("gift_steps", name + " steps");
		return g;
	}

	private String text(View row, String id) {
		return ((TextView) row.findViewById(ResourceUtil.getViewId(game, id))).getText().toString();
	}

	/**
	 * Each tap builds a fresh row with no recycled view, then idles so posted work runs before the
	 * assertions.
	 */
	private void tap(int position, String id) {
		View row = adapter.getView(position, null, list);
		row.findViewById(ResourceUtil.getViewId(game, id)).performClick();
		idle();
	}

	/**
	 * The apply result arrives later, so this waits until the latest dialog has the given title
	 * and then returns it.
	 */
	private AlertDialog answer(String title) throws InterruptedException {
		waitUntil(() -> title.equals(shadowOf(dialog()).getTitle()));
		return dialog();
	}

	@Test
	public void applyShowsCodeThenRowCopiesIt() throws Exception {
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, list);
		assertEquals("Starter", text(row, "sq_person_gift_detail_name"));
		assertEquals("领   取", text(row, "sq_person_gift_detail_btn_get"));

		// Row 0 has the number G1, so get shows the code dialog; by then the adapter's own dialog
		// is closed.
		tap(0, "sq_person_gift_detail_btn_get");
		String code = message(answer("激活码"));
		assertFalse(code.isEmpty());
		assertFalse(adapter.dialog.isShowing());
		// Passing the old row as the convert view binds it again, now showing the code and the
		// copy label.
		row = adapter.getView(0, row, list);
		assertEquals(code, text(row, "sq_person_gift_detail_num"));
		assertEquals("点击复制", text(row, "sq_person_gift_detail_btn_get"));

		// A second tap on the same button copies the code to the clipboard and shows a toast with
		// the gift name.
		tap(0, "sq_person_gift_detail_btn_get");
		ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Starter的激活码已复制", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void descriptionAndStepsDialogs() {
		tap(1, "sq_person_gift_detail_content");
		assertEquals("Empty desc", message(dialog()));
		tap(1, "sq_person_gift_detail_introduce");
		assertEquals("Empty", shadowOf(dialog()).getTitle());
		assertEquals("Empty steps", message(dialog()));
	}

	@Test
	public void errorsShowTheServersMessage() throws Exception {
		// Row 1 has an empty number, so get ends in the tip dialog with the server's message.
		tap(1, "sq_person_gift_detail_btn_get");
		assertEquals("礼包编号不能为空", message(answer("提示")));

		// The callback is driven directly: a non-zero code shows msg, and onFailure shows its
		// argument.
		GiftApplyCallback callback = new GiftApplyCallback(adapter);
		callback.onSuccess(new JSONObject("{\"code\":\"1\",\"msg\":\"bad answer\"}"));
		assertEquals("bad answer", message(dialog()));
		callback.onFailure("offline");
		assertEquals("offline", message(dialog()));
	}
}
