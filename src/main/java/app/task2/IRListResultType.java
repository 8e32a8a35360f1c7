package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 取得结果定义
 */
class IRListResultType extends
        TypeToken<HashMap<String, Object>> {

}
