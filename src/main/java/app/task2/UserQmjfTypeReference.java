package app.task2;

import app.json.BaseAsyncTask;

import java.util.HashMap;

class UserQmjfTypeReference extends BaseAsyncTask<HashMap<String,Object>> {

	final UserQmjfTask owner;

	UserQmjfTypeReference(UserQmjfTask owner) {
		super();
		this.owner = owner;
	}
}
