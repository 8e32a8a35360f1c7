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
import com.mx.branenix.R;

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
 * Loads a page of goods into the shared AppState.panicBuyGoods, optionally clearing the list
 * first.
 */
public class VipGoodsListTask extends BaseTask {

	/** TAG */
	public static final String TAG = "GetVipGoodsListTask";
	
	public static int statusNotFound = 404;

	public String resultText;
	
	public String url = ApiUrls.moneBuyUrl;

	private String errorType = "other";
	
	public int resultCode = 0;

	public String json;
	
	/**
	 * Only the six-argument constructor sets this; the other constructors leave it false.
	 */
	private  boolean clearFirst;
	
	public VipGoodsListTask(String taskName, Context context) {
		super(taskName, context);
	}

	public VipGoodsListTask(String taskName, Context context,
			String json) {
		super(taskName, context);
		this.json = json;
	}

	public VipGoodsListTask(String taskName, Context context,
			ViewGroup viewGroup, String json,boolean clearFirst,String url) {
		super(taskName, context, viewGroup);
		this.json = json;
		this.clearFirst = clearFirst;
		// Replaces the default moneBuyUrl.
		this.url =  url;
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
		Log.d(TAG, "json == " + json);
		httpPost.setEntity(new StringEntity(json, "UTF-8"));
		HttpResponse response;
		try {
			response = client.execute(httpPost);
			HttpEntity entity = response.getEntity();
			String resultString = EntityUtils.toString(entity);
			Log.d(TAG, "resultString == " + resultString);
			// The body is logged twice, under two tags.
			Log.i("resultString", "map SUNLIST== " + resultString);
			if (resultString != null && !resultString.equals("")) {
				HashMap<String, Object> map = JsonUtil.fromJson(resultString, new VipGoodsTypeReference(this));
				if (map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1000) {
                    resultCode = 1000;
					ArrayList<LinkedTreeMap<String,Object>> listLevel = (ArrayList<LinkedTreeMap<String,Object>>) map.get("result");
					if(AppState.panicBuyGoods == null){
						// The first response becomes the shared list itself and returns before
						// clearFirst is looked at.
						AppState.panicBuyGoods = listLevel;
						return;
					}else {
						if(clearFirst  && AppState.panicBuyGoods!=null){
							// Empties the list in place, so anyone holding the list object sees it
							// cleared.
							AppState.panicBuyGoods.removeAll(AppState.panicBuyGoods);
						}
						// append only when the last item differs from the one already stored
						if(listLevel.size() > 0 && (AppState.panicBuyGoods.size() == 0
								|| !listLevel.get((listLevel.size()-1)).get("bid").equals(AppState.panicBuyGoods.get(AppState.panicBuyGoods.size()-1).get("bid")))){
							for(int i = 0;i <listLevel.size();i++)
								AppState.panicBuyGoods.add(listLevel.get(i));
						}else return;
					}
				} else if(map.get("code") != null && !map.get("code").toString().equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1001){
                    // No exception is thrown here, so callers must check resultCode.
                    resultCode = 1001;
				}
			}else {
				// The empty-body message comes from R.string.failed_to_get, which needs a non-null
				// context.
				throw new Exception(context.getResources().getString(R.string.failed_to_get));
			}
		} catch (ConnectTimeoutException exce) {
			// Connect timeouts and socket errors set errorType to "socketException". Every
			// exception is rethrown.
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
