/*
 * TypeToken for HashMap<String, Object> that PbCheckOrderTask passes to JsonUtil.fromJson; owner
 * is the creating task.
 */
package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * 描述:PbCheckOrderTask的结果类型定义
 */
class PbCheckOrderResultType extends TypeToken<HashMap<String, Object>> {
    final PbCheckOrderTask owner;

    PbCheckOrderResultType(PbCheckOrderTask owner_) {
        owner = owner_;
    }


}
