package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token for the response map. JSON numbers inside it come back as Double.
 */
class SearchListTypeReference extends TypeToken<HashMap<String,Object>> {
		
	final SearchListTask owner;

	SearchListTypeReference(SearchListTask owner) {
		super();
		this.owner = owner;
	}
	}
