package app.task3;

import java.util.HashMap;

import app.base.BaseAsyncTask;

/**
 * Type holder passed to JsonUtil.parse, tied to the task that made it.
 */
class PayPrivateResultType extends BaseAsyncTask<HashMap<String, Object>> {
    final PayPrivateDataTask owner;

    PayPrivateResultType(PayPrivateDataTask util) {
        this.owner = util;
    }
}
