package app.task3;

import java.util.HashMap;

import app.base.BaseAsyncTask;

/**
 * Type holder passed to JsonUtil.parse, tied to the task that made it.
 */
class StoreRecommendResultType extends BaseAsyncTask<HashMap<String, Object>> {
    final StoreRecommendTask owner;

    StoreRecommendResultType(StoreRecommendTask util) {
        this.owner = util;
    }
}
