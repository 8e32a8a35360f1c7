package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token for the response map. JSON numbers inside it come back as Double.
 */
class VipGoodsTypeReference extends TypeToken<HashMap<String,Object>> {
		
	final VipGoodsListTask owner;

	VipGoodsTypeReference(VipGoodsListTask owner) {
		super();
		this.owner = owner;
	}
	}
