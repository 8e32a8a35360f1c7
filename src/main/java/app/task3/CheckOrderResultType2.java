/*
 * Supplies the HashMap<String, Object> target type to JsonUtil.fromJson for CheckOrderTask2
 * replies, holding the task that created it.
 */
package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: CheckOrderTask2的结果类型定义.
 */
class CheckOrderResultType2 extends TypeToken<HashMap<String, Object>> {
    final CheckOrderTask2 owner;

    CheckOrderResultType2(CheckOrderTask2 owner_) {
        owner = owner_;
    }


}
