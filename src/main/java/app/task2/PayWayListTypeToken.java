/*
 * Gson type token for HashMap<String, Object>, used by PayWayListTask to parse replies.
 */
package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PayWayListTypeToken  extends TypeToken<HashMap<String, Object>>  {
	final PayWayListTask task;

	PayWayListTypeToken(PayWayListTask task) {
		this.task = task;
	}
}
