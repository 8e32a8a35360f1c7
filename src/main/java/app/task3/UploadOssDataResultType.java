/*
 * TypeToken for HashMap<String, Object> that UploadOssDataTask hands to JsonUtil.fromJson, storing
 * that task as owner.
 */
package app.task3;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: UploadOssDataTask的结果类型定义.
 *
 */
class UploadOssDataResultType extends TypeToken<HashMap<String, Object>> {
    final UploadOssDataTask owner;

    UploadOssDataResultType(UploadOssDataTask owner_) {
        owner = owner_;
    }


}
