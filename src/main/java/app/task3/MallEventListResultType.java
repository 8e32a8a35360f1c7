/*
 * TypeToken for HashMap<String, Object>, used to parse GetMallEventListTask replies; owner holds
 * the creating task.
 */
package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: GetMallEventListTask的结果类型定义.
 */
class MallEventListResultType extends TypeToken<HashMap<String, Object>> {
    final GetMallEventListTask owner;

    MallEventListResultType(GetMallEventListTask owner_) {
        owner = owner_;
    }


}
