/*
 * Posts jsonBody to ApiUrls.mallUserUrl and reads back a code and a list of strings. sendRequest
 * parses the reply into a map: code 1000 stores result in resultList, and 1001 only sets
 * resultCode. Both return normally, so BaseTask calls onSuccess. Empty replies and network errors
 * throw and end in onFailure, and timeouts and socket errors first set errorType.
 */
package app.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;

import com.mx.talbetia.lord.common.util.JsonUtil;

import java.net.SocketException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetAboutOurTask extends BaseTask {
	public final static String TAG = "GetAboutOurTask";

	public String url = ApiUrls.mallUserUrl;
	public String jsonBody;
	public static int NOT_FOUND_CODE = 404;
	/**
	 * Becomes "socketException" on a connect timeout or socket error, and stays "other" for any
	 * other failure.
	 */
	private String errorType = "other";
	public String title;
	 public List<String>   resultList=null;
	/**
	 * Stays 0 when the code is neither 1000 nor 1001, even though the task still reports success.
	 */
	public int resultCode=0;

	public GetAboutOurTask(String title, Context context) {
		super(title, context);
	}

	public String getErrorType() {
		return errorType;
	}

	public GetAboutOurTask(String title, Context context, ViewGroup container,
			String jsonBody) {
		super(title, context, container);
		this.jsonBody = jsonBody;
	}

	public GetAboutOurTask(String title, Context context, String jsonBody) {
		super(title, context);
		this.jsonBody = jsonBody;
	}

	@Override
	public void onSuccess(TaskListener taskListener) {
		taskListener.onSuccess();
	}

	@Override
	public void onFailure(TaskListener taskListener) {
		taskListener.onFailure();
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void sendRequest() throws Exception {
		HttpClient client = new TimeoutHttpClient().createClient(15000, 15000);
		HttpPost request = new HttpPost(url);
		Log.d(TAG, "URL == " + url);

		Log.d(TAG, "json == " + jsonBody);
		// jsonBody is required here; the (title, context) constructor leaves it null.
		request.setEntity(new StringEntity(jsonBody, HTTP.UTF_8));
		HttpResponse response;

		try {
			response = client.execute(request);
			String resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);

			// An empty body becomes an exception, so BaseTask routes it to onFailure.
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}

			HashMap  map = JsonUtil.fromJson(resultString,new AboutOurTypeToken(this));//解析resultString
			
			// The code is read through toString and Double, so both 1000 and 1000.0 match; for
			// example 1000.0 gives "1000.0", then 1000. A non-numeric code throws
			// NumberFormatException and the task fails.
			if (map.get("code") != null && !map.get("code").equals("")
					&& (Double.valueOf(map.get("code").toString()).intValue() == 1000)) {
				//返回json 数组  
				resultList=(List<String>) map.get("result");
				resultCode = 1000;// 得到成功
			} else if (map.get("code") != null && !map.get("code").toString().equals("")  && (Double.valueOf(map.get("code").toString()).intValue() == 1001)) {
			  resultCode = 1001;
			} 
		} catch (ConnectTimeoutException e) {
			errorType = "socketException";
			Log.d(TAG, e.getMessage()+"");
			throw e;
		} catch (SocketException e) {
			errorType = "socketException";
			Log.d(TAG, e.getMessage()+"");
			throw e;
		} catch (Exception e) {
			Log.d(TAG, e.getMessage()+"");
			throw e;
		} finally {
			// Each call builds its own client, so this releases its connections whether the
			// request succeeded or threw.
			client.getConnectionManager().shutdown();
		}
	}

}
