/*
 * Gson type token capturing HashMap<String, Object> by subclassing, used by GetAboutOurTask's
 * parsing.
 */
package app.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AboutOurTypeToken extends TypeToken<HashMap<String, Object>> {
    final GetAboutOurTask task;

    AboutOurTypeToken(GetAboutOurTask task) {
        this.task = task;
    }
}
