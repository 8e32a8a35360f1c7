package app.task2;

import app.async.BaseAsyncTask;

import java.util.HashMap;

/**
 * Type token for parsing the consulting response as HashMap<String,Object>.
 */
class MessageConsultingTypeToken extends BaseAsyncTask<HashMap<String, Object>> {
    final MessageConsultingTask task;

    MessageConsultingTypeToken(MessageConsultingTask task) {
        this.task = task;
    }
}
