package app.task3;

import java.util.HashMap;

import app.async.BaseAsyncTask;

/**
 * 描述: SubmitOrderTask的结果类型定义.
 */
class OrderTaskResultType extends BaseAsyncTask<HashMap<String, Object>> {
    /**
     * Holds the SubmitOrderTask that created this result type for the JSON parse.
     */
    final SubmitOrderTask owner;

    OrderTaskResultType(SubmitOrderTask owner_) {
        owner = owner_;
    }


}
