package app.task2;

import app.json.BaseAsyncTask;

import java.util.HashMap;

class VipGoodsTypeReference extends BaseAsyncTask<HashMap<String,Object>> {
		
	final VipGoodsListTask owner;

	VipGoodsTypeReference(VipGoodsListTask owner) {
		super();
		this.owner = owner;
	}
	}
