/*
 * TypeToken describing HashMap<String, Object> as a parse target, tied to a SubmitOrderTask
 * through owner.
 */
package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: SubmitOrderTask的结果类型定义.
 */
class OrderTaskResultType extends TypeToken<HashMap<String, Object>> {
    final SubmitOrderTask owner;

    OrderTaskResultType(SubmitOrderTask owner_) {
        owner = owner_;
    }


}
