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
 * 限时抢购: posts the BUYEARLY request to the mall endpoint; on code 1000 the "result" list goes
 * to AppState.brandList, which is shared across the app.
 */
public class BuyEarlyTask extends BaseTask {
    public static final String TAG = "BuyEarlyTask";

    public String url;

    private String errorState;

    public String requestJson;

    public int resultCode = 0;

    /**
     * Clears the shared list before adding the new items.
     */
    public boolean replaceExisting;

    public BuyEarlyTask(String label, Context context, ViewGroup container,
                        String json, boolean replaceExisting) {
        super(label, context, container);
        this.url = ApiUrls.mallUrl;
        this.errorState = "other";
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
        // 创建一个httpclient请求对象
        HttpClient objHttpClient = new TimeoutHttpClient().createClient(15000, 15000);
        // 创建一个post对象来做Post请求
        HttpPost post = new HttpPost(url);

        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + requestJson);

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
                        new BuyEarlyResultType(this));

                if (result != null && result.get("code") != null && !result.get("code").equals("")
                        && Double.valueOf(result.get("code").toString()).intValue() == 1000) {
                    resultCode = 1000;
                    ArrayList<LinkedTreeMap<String, Object>> tmpList = (ArrayList<LinkedTreeMap<String, Object>>) result.get("result");
                    // The first list is stored by reference as the shared list.
                    if (AppState.brandList == null) {
                        AppState.brandList = tmpList;
                    } else {
                        if (replaceExisting) {
                            // Emptied in place, so holders of the old reference see the reset.
                            AppState.brandList.removeAll(AppState.brandList);
                        }
                        // add the items unless their last one is already the list's last item
                        if (tmpList != null && tmpList.size() != 0
                                && (AppState.brandList.size() == 0 || !tmpList.get(tmpList.size() - 1).get("id").equals(AppState.brandList.get(AppState.brandList.size() - 1).get("id")))) {
                            for (int index = 0; index < tmpList.size(); index++) {
                                AppState.brandList.add(tmpList.get(index));
                            }
                        }
                    }
                } else if (result != null && result.get("code") != null && !result.get("code").toString().equals("")
                        && Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                    // Code 1001 records the outcome but does not change the shared list.
                    resultCode = 1001;
                }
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
}
