package app.task3;

import java.util.HashMap;

import app.async.BaseAsyncTask;

/**
 * 描述: GetMallEventListTask的结果类型定义.
 */
class MallEventListResultType extends BaseAsyncTask<HashMap<String, Object>> {
    /**
     * Holds the task that created this result type for the JSON parse.
     */
    final GetMallEventListTask owner;

    MallEventListResultType(GetMallEventListTask owner_) {
        owner = owner_;
    }


}
