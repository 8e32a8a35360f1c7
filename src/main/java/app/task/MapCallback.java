package app.task;

import com.google.gson.internal.LinkedTreeMap;

public interface MapCallback {

	/**
	 * Receives the parsed map. Gson's LinkedTreeMap keeps keys in insertion order.
	 */
	void onResult(LinkedTreeMap<String, Object> result);
	
}
