package app.task2;

import app.async.BaseAsyncTask;

import java.util.HashMap;

/**
 * Type token for parsing the pay-way list response as HashMap<String,Object>.
 */
class PayWayListTypeToken  extends BaseAsyncTask<HashMap<String, Object>>  {
	final PayWayListTask task;

	PayWayListTypeToken(PayWayListTask task) {
		this.task = task;
	}
}
