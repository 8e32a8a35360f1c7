package app.net;

import android.telephony.TelephonyManager;
import android.util.Log;

import app.config.AppConstants;
import app.config.AppState;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.NetworkUtil;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Builds the JSON envelopes the mall user endpoint expects. Every request here goes to the same
 * URL and differs only in its "request" name and its "param" map.
 */
public class ApiRequests {

    /**
     *
     * @return postJsonRequest result, if failed return null
     */
    public static String postGacRequest() {
        String url = ApiUrls.mallUserUrl;
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("mid", AppConstants.mid);
        // Body shape: {"request": "GAC", "param": {"mid": ...}}. HashMap keeps no key order, so
        // the body is only correct if the server reads keys by name.
        HashMap<String, Object> doMap = new HashMap<String, Object>();
        doMap.put("request", "GAC");
        doMap.put("param", paraMap);
        String json = JsonUtil.toJson(doMap);
        // Returns the raw response text, or null on any failure, so callers must check for null
        // before parsing.
        return postJson(url, json);
    }

    /**
     *
     * @return postJsonRequest result, if failed return null
     */
    private static String postJson(String url, String json) {
        // Shared transport for every request in this class. Each call builds a new client with 15
        // s connect and read timeouts (15 * 1000 ms) and shuts it down in finally, so no
        // connection is reused between calls.
        String resultString = null;
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 15 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
        HttpClient client = new DefaultHttpClient(httpParams);
        HttpPost httpPost = new HttpPost(url);
        HttpEntity entity;
        try {
            httpPost.setEntity(new StringEntity(json, "UTF-8"));
            HttpResponse response = client.execute(httpPost);
            entity = response.getEntity();
            // A response with no entity returns null, the same as a failure, but without the
            // reminder toast.
            if (entity == null) {
                return null;
            }
            resultString =  EntityUtils.toString(entity);
            Log.i("doPost", "result UP== " + resultString);

        } catch (Exception e) {
            e.printStackTrace();
            // runOnUiThread lets the toast be raised from a worker thread. It reads
            // AppState.currentActivity at the moment of failure.
            AppState.currentActivity.runOnUiThread(new ReminderToast());
            Log.i("doPost", "e == " + e.getMessage());
            return null;
        } finally {
            // Runs on every path, including the early null return, so the per-call connection
            // manager is always released.
            client.getConnectionManager().shutdown();
        }
        return resultString;
    }

    /**
     *
     * @return postJsonRequest result, if failed return null
     */
    public static String postTopadRequest() {
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("mid", AppConstants.mid);
        HashMap<String, Object> doMap = new HashMap<String, Object>();
        doMap.put("request", "TOPAD");
        doMap.put("param", paraMap);
        String url = ApiUrls.mallUserUrl;
        String json = JsonUtil.toJson(doMap);
        return postJson(url, json);
    }

    /**
     * SACT is keyed by uid, while the other requests here send mid.
     */
    public static String postSactRequest() {
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("uid", AppConstants.uid);
        HashMap<String, Object> doMap = new HashMap<String, Object>();
        doMap.put("request", "SACT");
        doMap.put("param", paraMap);
        String url = ApiUrls.mallUserUrl;
        String json = JsonUtil.toJson(doMap);
        return postJson(url, json);
    }

    public static String postNewShopRequest() {
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("mid", AppConstants.mid);
        HashMap<String, Object> doMap = new HashMap<String, Object>();
        doMap.put("request", "NEWSHOPIC");
        doMap.put("param", paraMap);
        String url = ApiUrls.mallUserUrl;
        String json = JsonUtil.toJson(doMap);
        return postJson(url, json);
    }

    public static String postUpdateRequest() {
        String url = ApiUrls.mallUserUrl;
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        // mid is sent under the key "uid" and deviceKey under "version".
        paraMap.put("uid", AppConstants.mid);
        paraMap.put("version",AppConstants.deviceKey);
        HashMap<String, Object> doMap = new HashMap<String, Object>();
        doMap.put("request", "UPDATE");
        doMap.put("param", paraMap);
        String json = JsonUtil.toJson(doMap);
        return postJson(url, json);
    }

    /**
     * USELOG sends the device id, the line number, the IP and the location. The TelephonyManager
     * calls need their telephony permissions granted.
     */
    public static String postUseLog(){
        TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getInstance().getSystemService(MyApplication.getInstance().TELEPHONY_SERVICE);
        String url = ApiUrls.mallUserUrl;
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("imei", telephonyManager.getDeviceId());
        paraMap.put("uid", AppConstants.mid);
        paraMap.put("version", AppConstants.deviceKey);
        paraMap.put("ip", NetworkUtil.a(true));
        // "phone" and "GPS" fall back to "" so both keys are always present in the body.
        if (telephonyManager.getLine1Number() != null && telephonyManager.getLine1Number() != "") {
            paraMap.put("phone", telephonyManager.getLine1Number());
        } else {
            paraMap.put("phone", "");
        }
        if (AppState.latitude != null) {
            // GPS is sent as "longitude|latitude", for example "116.4|39.9".
            paraMap.put("GPS", AppState.longitude + "|" + AppState.latitude);
        } else {
            paraMap.put("GPS", "");
        }
        HashMap<String, Object> doMap = new HashMap<String, Object>();
        doMap.put("request", "USELOG");
        doMap.put("param", paraMap);
        String json = JsonUtil.toJson(doMap);
        return postJson(url, json);
    }

    public static String postAdRequest() {
        String url = ApiUrls.mallUserUrl;
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("mid", AppConstants.mid);
        HashMap<String, Object> doMap = new HashMap<String, Object>();
        doMap.put("request", "AD");
        doMap.put("param", paraMap);
        String json = JsonUtil.toJson(doMap);
        return postJson(url, json);
    }

}
