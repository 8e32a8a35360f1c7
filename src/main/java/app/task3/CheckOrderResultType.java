package app.task3;

import java.util.HashMap;

import app.base.BaseAsyncTask;

/**
 * Type holder passed to JsonUtil.parse, tied to the task that made it.
 */
class CheckOrderResultType extends BaseAsyncTask<HashMap<String, Object>> {
    final CheckOrderTask owner;

    CheckOrderResultType(CheckOrderTask util) {
        this.owner = util;
    }
}
