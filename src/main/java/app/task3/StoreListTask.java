/*
 * Posts requestJson and merges the returned list of store maps into a destination chosen by
 * listType, which also picks the endpoint at send time. The shared list grows page by page and is
 * emptied first when replaceExisting is set, while the per-task list is swapped wholesale. Code
 * 1001 is copied into resultCode and the method returns, while other non-1000 codes are ignored
 * without an exception. Each call builds and shuts down its own HTTP client, and connect timeouts
 * and socket errors set errorState before being rethrown.
 */
package app.task3;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;
import app.task2.BaseTask;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import com.mx.talbetia.lord.common.util.JsonUtil;

/**
 * Task that fetches a store list; listType "0" fills the shared AppState.brandShops, and "1" fills
 * this task's own results.
 */
public class StoreListTask extends BaseTask {
    public static final String TAG = "GetStoreListTask";

    public String url;

    public String label;

    public static int NOT_FOUND_CODE = 404;

    /**
     * Stays "other" unless a connect timeout or SocketException is caught.
     */
    private String errorState;

    public String requestJson;

    /**
     * 0 until a reply with code 1000 or 1001 arrives; other codes leave it unchanged.
     */
    public int resultCode = 0;

    /**
     * Set only by the six-argument constructor. When true, the destination list is emptied before
     * new entries go in.
     */
    public boolean replaceExisting;

    /**
     * sendRequest reads this at its start with equals, so it must be non-null; only the
     * six-argument constructor sets it.
     */
    public String listType;

    /**
     * For listType "1", holds the list from the latest code 1000 reply.
     */
    public ArrayList<LinkedTreeMap<String, Object>> results = null;

    public StoreListTask(String label, Context context) {
        // The label argument is dropped; BaseTask gets an empty string.
        super("", context);

        this.url = ApiUrls.mallUrl;
        this.errorState = "other";
    }

    public StoreListTask(String label, Context context, String json) {
        super(label, context);

        this.url = ApiUrls.mallUrl;
        this.errorState = "other";
        this.requestJson = json;
    }

    public StoreListTask(String label, Context context, ViewGroup container,
                         String json, String listType, boolean replaceExisting) {
        super(label, context, container);
        this.url = ApiUrls.mallUrl;
        this.errorState = "other";
        this.requestJson = json;
        this.replaceExisting = replaceExisting;
        this.listType = listType;
    }

    @Override
    public void onPrepare() {

    }

    public String getErrorState() {
        return this.errorState;
    }

    @Override
    public void onSuccess(TaskListener taskListener) {
        // Forwards without reading resultCode; the listener reads the outcome from this task or
        // AppState.
        taskListener.onSuccess();
    }

    @Override
    public void onFailure(TaskListener taskListener) {
        taskListener.onFailure();
    }

    @Override
    public void sendRequest() throws Exception {
        // 创建一个httpclient请求对象
        int connTimeout = 15000;
        int soTimeout = 15000;
        // The endpoint is chosen here, overriding the constructor's URL: "0" gives mallUrl and "1"
        // gives mallUserUrl. Any other value keeps the URL already in the field.
        if (listType.equals("0")) {
            url = ApiUrls.mallUrl;
        } else if (listType.equals("1")) {
            url = ApiUrls.mallUserUrl;
        }
        TimeoutHttpClient objTimeoutHttpClient = new TimeoutHttpClient();
        HttpClient objHttpClient = objTimeoutHttpClient.createClient(connTimeout, soTimeout);
        // 创建一个post对象来做Post请求
        HttpPost post = new HttpPost(url);

        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + requestJson);


        // requestJson must be set, because the two-argument constructor leaves it null.
        StringEntity se = new StringEntity(requestJson, "UTF-8");
        post.setEntity(se);

        try {
            // 取得HttpResponse
            HttpResponse httpResp = objHttpClient.execute(post);

            // 取得结果
            String resultString = EntityUtils.toString(httpResp.getEntity());
            Log.d(TAG, "resultString == " + resultString);

            if (resultString == null || resultString.equals("")) {
                throw new Exception("执行未能得到正常的结果");
            } else {

                HashMap<String, Object> result = JsonUtil.fromJson(resultString,
                        new StoreListResultType(
                                this));
                if (result.get("code") == null || result.get("code").equals("") || Double.valueOf(result.get("code").toString()).intValue() != 1000) {

                    // Only code 1001 is recorded. For example, code 1002 leaves resultCode and
                    // both lists untouched and returns normally.
                    if (result.get("code") != null && !result.get("code").toString().equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                        resultCode = result.get("code") == null ? 0 : Double.valueOf(result.get("code").toString()).intValue();
                        // finally still runs on this return, so the client is shut down.
                        return;
                    }
                } else {
                    resultCode = 1000;
                    // This is an unchecked cast that expects each element as a LinkedTreeMap
                    // carrying a "uid" entry, which the check below reads.
                    ArrayList<LinkedTreeMap<String, Object>> results = (ArrayList<LinkedTreeMap<String, Object>>) result.get("result");
                    if (listType.equals("0")) {
                        if (AppState.brandShops == null) {
                            // The first page becomes the shared list object itself, so later pages
                            // are appended into this same list.
                            AppState.brandShops = results;
                        } else {
                            if (replaceExisting && AppState.brandShops != null) {
                                // Calling removeAll with the list itself empties it in place,
                                // keeping the same object that other readers of
                                // AppState.brandShops hold.
                                AppState.brandShops.removeAll(AppState.brandShops);
                            }
                            // append only when the last item differs from the current last item
                            if (AppState.brandShops.size() == 0 || (results.size() > 0 && !results.get(results.size() - 1).get("uid").equals(AppState.brandShops.get(AppState.brandShops.size() - 1).get("uid")))) {
                                // Worked example: if the shared list ends in uid "a" and a page
                                // ends in "b", the whole page is appended. A page that ends in "a"
                                // again is skipped entirely, and a list emptied by replaceExisting
                                // takes any page.
                                for (int index = 0; index < results.size(); index++) {
                                    AppState.brandShops.add(results.get(index));
                                }
                            }
                        }
                    } else if (listType.equals("1")) {
                        // The first page for this instance becomes this.results directly.
                        if (this.results == null) {
                            this.results = results;
                        } else {
                            if (replaceExisting && this.results != null) {
                                // Empties the old list object in place, so anyone still holding it
                                // sees it empty.
                                this.results.removeAll(this.results);
                            }
                            // This runs whatever replaceExisting is, so the old list object is
                            // always emptied before this.results is pointed at the new one.
                            this.results.removeAll(this.results);
                            this.results = results;
                        }
                    }
                }
            }
        } catch (ConnectTimeoutException ex) {
            // ConnectTimeoutException gets its own catch because it is not a SocketException.
            this.errorState = "socketException";
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } catch (SocketException ex) {
            this.errorState = "socketException";
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } finally {
            objHttpClient.getConnectionManager().shutdown();
        }

    }
}
