/*
 * Drives the game end to end in Robolectric from a command script. run starts the stub server and
 * sets up BifrostLoader. It feeds the intent the loader starts into an ares activity, then reads
 * the file named by the commands system property line by line. command maps each keyword to a
 * lifecycle step, a dialog button click, a device state change or a gift list action, and passes
 * any other line to ares.doPlatformAction. After every step, report idles the main looper and
 * prints only what is new since the previous report, using the seen fields as cursors.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braveren.android.sdk.gift.GiftAdapter;
import com.braveren.android.sdk.util.ResourceUtil;
import com.telnovo.ares.ares;
import com.telnovo.ares.uuid;
import com.telnovo.bifrost.BifrostLoader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubhost.StubServer;

/**
 * The start: plays the host and the native game around the app. It launches BifrostLoader, follows
 * it to ares, then runs the commands of the file named by -Dcommands, one a line (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Null until the intent started by BifrostLoader has launched ares, so the first report skips
	 * the loading frame check.
	 */
	private ActivityController<ares> game;
	/**
	 * Set by the gifts command; until then report prints no rows, and a tap throws a
	 * NullPointerException that run prints as an error.
	 */
	private ListView gifts;
	/**
	 * These four fields are cursors into what report has already printed: the last dialog shown,
	 * how many toasts and log entries were printed, and the last loading state text.
	 */
	private Dialog seenDialog;
	private int seenToasts;
	private int seenLogs;
	private String seenLoading;

	@Test
	public void run() throws Exception {
		StubServer.start();
		say("> launch BifrostLoader");
		Robolectric.buildActivity(BifrostLoader.class).setup();
		Intent next = report();
		game = Robolectric.buildActivity(ares.class, next).setup();
		report();
		BufferedReader in = new BufferedReader(new FileReader(System.getProperty("commands")));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped and get no report.
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			say("> " + line);
			// A failing command is printed as an error and the script goes on; report still runs
			// after it.
			try {
				command(line);
			} catch (Exception e) {
				say("error: " + e);
			}
			report();
		}
		in.close();
	}

	private void command(String line) throws Exception {
		// Splits at the first whitespace only, so w[1] is the whole rest of the line. A keyword
		// that needs an argument but has none throws ArrayIndexOutOfBoundsException, which run
		// prints.
		String[] w = line.split("\\s+", 2);
		ares a = game.get();
		switch (w[0]) {
		case "back": a.onBackKeyPressed(); break;
		case "input": a.showInputBox(); break;
		case "quit": a.askQuit(); break;
		case "ok": click(AlertDialog.BUTTON_POSITIVE); break;
		case "cancel": click(AlertDialog.BUTTON_NEGATIVE); break;
		case "neutral": click(AlertDialog.BUTTON_NEUTRAL); break;
		case "pause": game.pause(); break;
		case "resume": game.resume(); break;
		case "stop": game.stop(); break;
		case "restart": game.restart(); break;
		case "lowmemory": a.onLowMemory(); break;
		case "wait":
			// Keeps idling the main looper in 20 ms steps until the given milliseconds pass, so
			// work posted from other threads meanwhile also runs; wait 500 gives about 25 rounds.
			long end = System.currentTimeMillis() + Long.parseLong(w[1]);
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			break;
		case "gifts": showGifts(new JSONObject(w[1])); break;
		case "tap":
			String[] t = w[1].split("\\s+");
			// tap takes a row index and a target: get picks the get button, desc the content view,
			// and any other word the introduce view; tap 0 get clicks the button of row 0.
			String view = t[1].equals("get") ? "sq_person_gift_detail_btn_get"
					: t[1].equals("desc") ? "sq_person_gift_detail_content" : "sq_person_gift_detail_introduce";
			find(row(Integer.parseInt(t[0])), view).performClick();
			break;
		case "supported": say("returns: " + ares.isActionSupported(w[1])); break;
		case "emulator": say("returns: " + a.isEmulator()); break;
		// Sets the device id that the shadowed telephony service reports from then on.
		case "imei": shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(w[1]); break;
		case "uuid":
			uuid.setContext(a);
			say("ares.getUUID: " + ares.getUUID() + ", uuid.getUUID: " + uuid.getUUID());
			break;
		case "network":
			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			// none clears the active network, wifi sets a connected Wi-Fi network and any other
			// word a connected mobile one; the broadcast then tells registered receivers.
			shadowOf(cm).setActiveNetworkInfo(w[1].equals("none") ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					w[1].equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			break;
		default:
			// An unknown keyword sends the whole line, as written, to doPlatformAction, so JSON
			// actions can be put in the script directly.
			say("returns: \"" + ares.doPlatformAction(line) + "\"");
		}
	}

	/**
	 * Clicks a button on whatever dialog was shown last; if that dialog is not an AlertDialog the
	 * cast throws and run prints the error.
	 */
	private void click(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
	}

	private void showGifts(JSONObject spec) throws Exception {
		JSONObject args = spec.getJSONObject("args");
		GiftAdapter adapter = new GiftAdapter(game.get(), args.getInt("gameId"), args.getInt("serverId"),
				args.getString("userName"), args.getString("sessionId"), args.getString("channel"),
				args.getString("appKey"), args.getString("appSecret"));
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		JSONArray list = spec.getJSONArray("rows");
		for (int i = 0; i < list.length(); i++) {
			HashMap<String, String> row = new HashMap<String, String>();
			// Every value in a row object is read as a string and stored under the same key.
			for (Iterator<String> k = list.getJSONObject(i).keys(); k.hasNext();) {
				String key = k.next();
				row.put(key, list.getJSONObject(i).getString(key));
			}
			rows.add(row);
		}
		gifts = new ListView(game.get());
		gifts.setAdapter(adapter);
		// Attaches the list to the game's frame layout so that it sits in the activity's view
		// tree.
		game.get().framelayout.addView(gifts);
		adapter.addGifts(rows, true);
	}

	private View row(int index) {
		// A list only creates child views during layout, so it is measured and laid out at a fixed
		// 480 by 1600 before its children are read; rows that do not fit give null.
		gifts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		gifts.layout(0, 0, 480, 1600);
		// Children are numbered from the first visible position, so the adapter index is shifted
		// by it.
		return gifts.getChildAt(index - gifts.getFirstVisiblePosition());
	}

	/** Idles the main looper and prints what appeared since the last report; returns a started intent. */
	private Intent report() {
		// Idling first lets posted work finish, so its logs, toasts and dialogs are counted in
		// this report.
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; seenLogs < logs.size(); seenLogs++) {
			ShadowLog.LogItem l = logs.get(seenLogs);
			// The log type is an Android priority from 2 (verbose) to 7 (assert), so it indexes
			// this string directly; the first two characters only pad indices 0 and 1.
			say("log " + "??VDIWEA".charAt(l.type) + "/" + l.tag + ": " + l.msg);
		}
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (; seenToasts < toasts.size(); seenToasts++) {
			// The toast text is read from the shadow's text field by reflection.
			say("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(seenToasts)), "text"));
		}
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog is printed once, and only while it is showing; a dismissed latest dialog, or
		// the same one again, prints nothing.
		if (d != null && d != seenDialog && d.isShowing()) {
			seenDialog = d;
			CharSequence title = shadowOf(d).getTitle();
			String msg = d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : "";
			say("dialog: " + title + " | " + msg);
		}
		Intent last = null;
		// Drains every started activity intent, printing each and keeping the last; run uses the
		// one from the first report to launch ares.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; last = i) {
			say("started: " + i);
		}
		if (game != null) {
			View frame = find(game.get().framelayout, "loadingFrame");
			String loading = frame.getVisibility() != View.VISIBLE ? "hidden"
					: "shown, spinner " + (find(frame, "loadingImage").getVisibility() == View.VISIBLE ? "shown" : "hidden");
			// The loading line is printed only when the state text changes.
			if (!loading.equals(seenLoading)) {
				seenLoading = loading;
				say("loading: " + loading);
			}
		}
		// Rows are printed on every report, not only when they change.
		if (gifts != null && gifts.getAdapter().getCount() > 0) {
			for (int r = 0; r < gifts.getAdapter().getCount(); r++) {
				ViewGroup v = (ViewGroup) row(r);
				say("row " + r + ": " + text(v, "sq_person_gift_detail_name") + " [" + text(v, "sq_person_gift_detail_num")
						+ "] " + text(v, "sq_person_gift_detail_btn_get"));
			}
		}
		return last;
	}

	private String text(View row, String name) {
		return ((TextView) find(row, name)).getText().toString();
	}

	private View find(View in, String name) {
		// Resolves the view id from its resource name through ResourceUtil, then searches the
		// subtree of in.
		return in.findViewById(ResourceUtil.getViewId(app, name));
	}

	private static void say(String s) {
		System.out.println(s);
	}
}
