package com.telnovo.bifrost;

import org.json.JSONObject;

/**
 * Receives the result of a component action once it is known.
 */
public interface BifrostComponentListener {
	void finish(JSONObject result);
}
