/*
 * Gson type token for HashMap<String, Object>, used when MessageConsultingTask parses its
 * response.
 */
package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MessageConsultingTypeToken extends TypeToken<HashMap<String, Object>> {
    final MessageConsultingTask task;

    MessageConsultingTypeToken(MessageConsultingTask task) {
        this.task = task;
    }
}
