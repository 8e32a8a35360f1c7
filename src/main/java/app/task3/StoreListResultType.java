package app.task3;

import java.util.HashMap;

import app.base.BaseAsyncTask;

/**
 * Type holder passed to JsonUtil.parse, tied to the task that made it.
 */
class StoreListResultType extends BaseAsyncTask<HashMap<String, Object>> {
    final StoreListTask owner;

    StoreListResultType(StoreListTask util) {
        this.owner = util;
    }
}
