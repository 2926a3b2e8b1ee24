package com.telnovo.ares;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolGetOrder implements BasePlatformToolActionListener {
	private static final AtomicInteger SEQ = new AtomicInteger();

	/**
	 * Returns a new order number: the time to the millisecond and a sequence, so two calls never
	 * give the same number.
	 */
	@Override
	public String run(JSONObject curAction) throws JSONException {
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		return time + String.format(Locale.US, "%04d", SEQ.incrementAndGet() % 10000);
	}
}
