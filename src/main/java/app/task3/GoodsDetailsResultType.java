package app.task3;

import java.util.HashMap;

import app.async.BaseAsyncTask;

/**
 * 描述: GetGoodsDetailsListTask的结果类型定义.
 */
class GoodsDetailsResultType extends BaseAsyncTask<HashMap<String, Object>> {
    /**
     * Holds the task that created this result type for the JSON parse.
     */
    final GetGoodsDetailsListTask owner;

    GoodsDetailsResultType(GetGoodsDetailsListTask owner_) {
        owner = owner_;
    }


}
