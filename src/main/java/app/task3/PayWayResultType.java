package app.task3;

import java.util.HashMap;

import app.base.BaseAsyncTask;

/**
 * Type holder passed to JsonUtil.parse, tied to the task that made it.
 */
class PayWayResultType extends BaseAsyncTask<HashMap<String, Object>> {
    final PayWayTask owner;

    PayWayResultType(PayWayTask util) {
        this.owner = util;
    }
}
