package app.task2;

import async.BaseAsyncTask;

import java.util.HashMap;

/**
 * 取得结果定义
 */
class IRListResultType extends
        BaseAsyncTask<HashMap<String, Object>> {

}
