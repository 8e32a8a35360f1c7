package app.task3;

import java.util.HashMap;

import app.base.BaseAsyncTask;

/**
 * Type holder passed to JsonUtil.parse, tied to the task that made it.
 */
class OssPrivateResultType extends BaseAsyncTask<HashMap<String, Object>> {
    final OssPrivateDataTask owner;

    OssPrivateResultType(OssPrivateDataTask util) {
        this.owner = util;
    }
}
