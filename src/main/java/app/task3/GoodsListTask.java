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
 * A store's paged goods list: posts the given request (GLIST, NEWGOOD, store_GLIST); on code 1000
 * the "result" page goes to the shared list of that request: GLIST to AppState.sortList, NEWGOOD
 * to AppState.priceList, any other to AppState.filterList.
 */
public class GoodsListTask extends BaseTask {
    public static final String TAG = "GoodsListTask";

    public String url = ApiUrls.mallUserUrl;

    private String errorState = "other";

    public String request;

    public String requestJson;

    public int resultCode = 0;

    /**
     * Clears the shared list before adding the new page (pull to refresh).
     */
    public boolean replaceExisting;

    public GoodsListTask(String label, Context context, ViewGroup container, String request,
                         String json, boolean replaceExisting) {
        super(label, context, container);
        this.request = request;
        this.requestJson = json;
        this.replaceExisting = replaceExisting;
    }

    @Override
    public void onPrepare() {

    }

    public String getErrorState() {
        return this.errorState;
    }

    @Override
    public void onSuccess(TaskListener taskListener) {
        taskListener.onStart();
    }

    @Override
    public void onFailure(TaskListener taskListener) {
        taskListener.onFinish();
    }

    @Override
    public void sendRequest() throws Exception {
        HttpClient objHttpClient = new TimeoutHttpClient().createClient(15000, 15000);
        HttpPost post = new HttpPost(url);

        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + requestJson);

        post.setEntity(new StringEntity(requestJson, "UTF-8"));

        try {
            HttpResponse httpResp = objHttpClient.execute(post);
            String resultString = EntityUtils.toString(httpResp.getEntity());
            Log.d(TAG, "resultString == " + resultString);

            if (resultString == null || resultString.equals("")) {
                throw new Exception("执行未能得到正常的结果");
            }
            HashMap<String, Object> result = JsonUtil.fromJson(resultString, new GoodsListResultType(this));
            if (result != null && result.get("code") != null && !result.get("code").equals("")
                    && Double.valueOf(result.get("code").toString()).intValue() == 1000) {
                resultCode = 1000;
                ArrayList<LinkedTreeMap<String, Object>> page = (ArrayList<LinkedTreeMap<String, Object>>) result.get("result");
                if (request.equals("GLIST")) {
                    AppState.sortList = merge(AppState.sortList, page);
                } else if (request.equals("NEWGOOD")) {
                    AppState.priceList = merge(AppState.priceList, page);
                } else {
                    AppState.filterList = merge(AppState.filterList, page);
                }
            } else if (result != null && result.get("code") != null && !result.get("code").toString().equals("")
                    && Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                // 1001: no (more) goods; the shared list is left as it is.
                resultCode = 1001;
            }
        } catch (ConnectTimeoutException ex) {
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

    /**
     * The first page becomes the shared list itself; later pages are added to it in place (so
     * adapters over it see them), unless the page ends with the list's last item already.
     */
    private ArrayList<LinkedTreeMap<String, Object>> merge(ArrayList<LinkedTreeMap<String, Object>> list,
                                                          ArrayList<LinkedTreeMap<String, Object>> page) {
        if (list == null) {
            return page;
        }
        if (replaceExisting) {
            list.clear();
        }
        if (page != null && page.size() != 0 && (list.size() == 0
                || !String.valueOf(page.get(page.size() - 1).get("id")).equals(String.valueOf(list.get(list.size() - 1).get("id"))))) {
            list.addAll(page);
        }
        return list;
    }
}
