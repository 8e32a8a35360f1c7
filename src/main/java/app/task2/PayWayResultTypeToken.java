/*
 * Gson type token for HashMap<String, Object>, used by PayWayTask to parse replies.
 */
package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PayWayResultTypeToken  extends TypeToken<HashMap<String, Object>>  {
	final PayWayTask task;

	PayWayResultTypeToken(PayWayTask task) {
		this.task = task;
	}
}
