package app.task;

import app.model.DataMap;

public interface MapCallback {

	void onResult(DataMap<String, Object> result);
	
}
