package app.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;

import com.mx.talbetia.lord.common.util.JsonUtil;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * Fetches a page of search results and merges it into AppState.searchResults.
 */
public class SearchListTask extends BaseTask {

	/** TAG */
	public static final String TAG = "GetSearchListTask";
	
	public static int statusNotFound = 404;

	public String resultText;
	
	public String url = ApiUrls.mallUrl;

	private String errorType = "other";
	
	public int resultCode = 0;

	public String json;
	
	public SearchListTask(String taskName, Context context) {
		super(taskName, context);
	}

	public SearchListTask(String taskName, Context context,
			String json) {
		super(taskName, context);
		this.json = json;
	}

	public SearchListTask(String taskName, Context context,
			ViewGroup viewGroup, String json) {
		super(taskName, context, viewGroup);
		this.json = json;
	}

	public String getErrorType() {
		return errorType;
	}

	@Override
	public void onSuccess(TaskListener listener) {
		listener.onSuccess();
	}

	@Override
	public void sendRequest() throws Exception {
		HttpClient client = new TimeoutHttpClient().createClient(15 * 1000, 15 * 1000);
		HttpPost httpPost = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		// Logs the full request body.
		Log.d(TAG, "json == " + json);
		httpPost.setEntity(new StringEntity(json, "UTF-8"));
		HttpResponse response;
		try {
			response = client.execute(httpPost);
			HttpEntity entity = response.getEntity();
			String resultString = EntityUtils.toString(entity);
			Log.d(TAG, "resultString == " + resultString);
			if (resultString != null && !resultString.equals("")) {
				HashMap<String, Object> map = JsonUtil.fromJson(resultString, new SearchListTypeReference(this));
				if (map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1000) {
                    // Only 1000 takes this branch. A 1001 sets resultCode without throwing, so the
                    // task still ends normally. Any other code leaves resultCode at 0.
                    resultCode = 1000;
                    ArrayList<LinkedTreeMap<String,Object>> listLevel = (ArrayList<LinkedTreeMap<String,Object>>) map.get("result");
                    if(AppState.searchResults == null){
						// The first page becomes the shared list itself, and later pages are added
						// into that same object.
						AppState.searchResults = listLevel;
                        return;
                    }else if(!listLevel.isEmpty() && !listLevel.get((listLevel.size()-1)).get("id").equals(AppState.searchResults.get(AppState.searchResults.size()-1).get("id"))){
						for(int i = 0;i <listLevel.size();i++)
							AppState.searchResults.add(listLevel.get(i));
					}else return;
				} else if(map.get("code") != null && !map.get("code").toString().equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1001){
                    // No exception is thrown here, so callers must check resultCode.
                    resultCode = 1001;
				}
			}else {
				throw new Exception("执行未能得到正常的结果");
			}
		} catch (ConnectTimeoutException exce) {
			// Connect timeouts and socket errors set errorType to "socketException". Every
			// exception is rethrown after logging.
			errorType = "socketException";
			Log.d(TAG, "" + exce.getMessage());
			throw exce;
		} catch (SocketException exce) {
			errorType = "socketException";
			Log.d(TAG, "" + exce.getMessage());
			throw exce;
		} catch (Exception e) {
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onFailure(TaskListener listener) {
		listener.onFailure();
	}

	@Override
	public void onPrepare() {
	}
}
