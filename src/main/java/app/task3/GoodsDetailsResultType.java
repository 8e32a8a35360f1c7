/*
 * Passes the HashMap<String, Object> target type to JsonUtil.fromJson for GetGoodsDetailsListTask
 * replies and keeps the creating task in owner.
 */
package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: GetGoodsDetailsListTask的结果类型定义.
 */
class GoodsDetailsResultType extends TypeToken<HashMap<String, Object>> {
    final GetGoodsDetailsListTask owner;

    GoodsDetailsResultType(GetGoodsDetailsListTask owner_) {
        owner = owner_;
    }


}
