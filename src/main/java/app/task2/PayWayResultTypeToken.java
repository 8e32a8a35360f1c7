package app.task2;

import app.async.BaseAsyncTask;

import java.util.HashMap;

/**
 * Type token for parsing the pay-way response as HashMap<String,Object>.
 */
class PayWayResultTypeToken  extends BaseAsyncTask<HashMap<String, Object>>  {
	final PayWayTask task;

	PayWayResultTypeToken(PayWayTask task) {
		this.task = task;
	}
}
