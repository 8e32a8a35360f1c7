package app.task2;

import app.json.BaseAsyncTask;

import java.util.HashMap;

class SearchListTypeReference extends BaseAsyncTask<HashMap<String,Object>> {
		
	final SearchListTask owner;

	SearchListTypeReference(SearchListTask owner) {
		super();
		this.owner = owner;
	}
	}
