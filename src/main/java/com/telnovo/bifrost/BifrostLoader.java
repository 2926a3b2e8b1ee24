/*
 * Launch activity that can show a series of splash logos before starting the game activity ares.
 * With no "haslogo" config set, it goes straight to the game. Otherwise an "isShowLogo" preference
 * of "1" is reset to "0" and the logos are skipped for that launch only. The logo loop finds
 * drawables bifrost_logo1, bifrost_logo2 and so on by name. Each logo is shown for two seconds on
 * a config-driven background colour, and the game starts at the first index with no drawable.
 */
package com.telnovo.bifrost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnovo.ares.ares;

@SuppressLint("NewApi")
public class BifrostLoader extends Activity {
	RelativeLayout rLayout;
	private ImageView imageView;

	private int logoState = 1;
	private boolean isalpha = false;
	/**
	 * Milliseconds each logo stays on screen before task moves to the next one.
	 */
	private long timer = 2 * 1000;
	private int color;

	private Bifrost bf;

	private Handler handler = new Handler();
	/**
	 * Each run advances logoState and redraws. The loop stops when showlogo finds no drawable, or
	 * when onDestroy removes the callback.
	 */
	private Runnable task = new Runnable() {

		@Override
		public void run() {
			logoState++;
			showlogo(logoState);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bf = Bifrost.getBifrost();
		Log.d("Bifrost", "============init env===========");
		
		// Only whether the key is present is checked; any value, even "false", turns the logo path
		// on.
		if (bf.getConfig("haslogo")==null) {
			showGame();
		}else {
			SharedPreferences sp = getSharedPreferences("ShowLogo",
					Context.MODE_WORLD_READABLE);
			if ("1".equals(sp.getString("isShowLogo", ""))) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("isShowLogo", "0");
				editor.commit();
				showGame();
			} else {
				setContentView(getResources().getIdentifier("bifrost_show_logo",
						"layout", getPackageName()));
				showlogo(logoState);
			}
		}
		
		
	}

	private void bifrostConfig() {
	}

	private void showlogo(int logoState) {
		Log.i("logoState", "第" + logoState + "张logo");
		// getIdentifier returns 0 for a missing resource, which ends the sequence. For example,
		// with logo1 and logo2 present, the third tick starts the game.
		if (getResources().getIdentifier("bifrost_logo" + logoState,
				"drawable", getPackageName()) == 0) {
			this.showGame();
			handler.removeCallbacks(task);
		} else {
			if (bf.getConfig("logobgcolor" + logoState) != null) {
				// Color.parseColor throws IllegalArgumentException on text it can't parse, such as
				// a name without a leading '#' that isn't a known colour.
				color = Color.parseColor(bf.getConfig("logobgcolor"
						+ logoState));
			} else {
				color = Color.BLACK;
			}
			rLayout = (RelativeLayout) findViewById(getResources()
					.getIdentifier("logobg", "id", getPackageName()));
			rLayout.setBackgroundColor(color);
			if (getResources().getIdentifier("bifrost_show_logo", "layout",
					getPackageName()) != 0) {
				imageView = (ImageView) this.findViewById(getResources()
						.getIdentifier("show_logo_image", "id",
								getPackageName()));
			}
			Drawable drawable = getResources().getDrawable(
					getResources().getIdentifier("bifrost_logo" + logoState,
							"drawable", getPackageName()));
			imageView.setImageDrawable(drawable);
			// Schedules the next logo, so every logo shown queues exactly one more task.
			handler.postDelayed(task, timer);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending task so it can't fire after the activity is gone.
		handler.removeCallbacks(task);
	}

	private void showGame() {
		Intent intent = new Intent(this, ares.class);
		startActivity(intent);
		// Finishes the loader so back navigation from the game doesn't return to the splash.
		this.finish();
	}

}
