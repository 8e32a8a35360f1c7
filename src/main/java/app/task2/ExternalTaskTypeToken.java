package app.task2;

import app.async.BaseAsyncTask;

import java.util.HashMap;

/**
 * Type token for parsing as HashMap<String,Object>.
 */
class ExternalTaskTypeToken extends BaseAsyncTask<HashMap<String, Object>> {
    final ExternalTask task;

    ExternalTaskTypeToken(ExternalTask task) {
        this.task = task;
    }
}
