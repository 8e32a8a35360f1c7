package app.task2;

import app.async.BaseAsyncTask;

import java.util.HashMap;

/**
 * Type token for parsing the about response as HashMap<String,Object>.
 */
class AboutOurTypeToken extends BaseAsyncTask<HashMap<String, Object>> {
    final GetAboutOurTask task;

    AboutOurTypeToken(GetAboutOurTask task) {
        this.task = task;
    }
}
