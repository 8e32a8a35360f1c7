package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token for the response map. JSON numbers inside it come back as Double.
 */
class UserQmjfTypeReference extends TypeToken<HashMap<String,Object>> {

	final UserQmjfTask owner;

	UserQmjfTypeReference(UserQmjfTask owner) {
		super();
		this.owner = owner;
	}
}
