package app.task2;

import java.util.HashMap;

import app.async.BaseAsyncTask;

/**
 * Carries the HashMap<String, Object> type used to parse the response.
 */
class ServiceTypeToken extends BaseAsyncTask<HashMap<String, Object>> {
}
