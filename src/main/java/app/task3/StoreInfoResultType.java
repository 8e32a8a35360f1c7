package app.task3;

import java.util.HashMap;

import app.base.BaseAsyncTask;

/**
 * Type holder passed to JsonUtil.parse, tied to the task that made it.
 */
class StoreInfoResultType extends BaseAsyncTask<HashMap<String, Object>> {
    final StoreInfoTask owner;

    StoreInfoResultType(StoreInfoTask util) {
        this.owner = util;
    }
}
