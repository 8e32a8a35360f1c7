/*
 * Posts jsonBody to ApiUrls.moneBuyUrl and collects the reply's result array into resultList. Code
 * 1000 sets resultCode to 1000 and stores the list. Any other parsed outcome, including a null map
 * or a missing code, sets 1001 and still returns normally, so BaseTask calls onSuccess. Empty
 * replies throw with the failed_to_get string resource and, like network errors, end in onFailure.
 */
package app.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
* 获取支付方式
* 
*/
public class PayWayListTask extends BaseTask {
	/**
	 * Shares the "PayWayTask" log tag with PayWayTask, so their log lines cannot be told apart by
	 * tag.
	 */
	public final static String TAG = "PayWayTask";

	public String url = ApiUrls.moneBuyUrl;
	public String jsonBody;
	public static int NOT_FOUND_CODE = 404;
	private String errorType = "other";
	public String title;
	 /**
	  * Null unless the code is 1000; a result that is not an ArrayList throws ClassCastException
	  * at the cast and the task fails.
	  */
	 public ArrayList<Object>   resultList=null;
	public int resultCode=0;

	public PayWayListTask(String title, Context context) {
		super(title, context);
	}

	public String getErrorType() {
		return errorType;
	}

	public PayWayListTask(String title, Context context, ViewGroup container,
			String jsonBody) {
		super(title, context, container);
		this.jsonBody = jsonBody;
	}

	public PayWayListTask(String title, Context context, String jsonBody) {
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
		request.setEntity(new StringEntity(jsonBody, HTTP.UTF_8));
		HttpResponse response;

		try {
			response = client.execute(request);
			String resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);

			if (resultString == null || resultString.equals("")) {
				// The message comes from resources, so context must still be usable when the
				// background thread reaches this point.
				throw new Exception(context.getResources().getString(R.string.failed_to_get));
			}

			HashMap map = JsonUtil.fromJson(resultString, new PayWayListTypeToken(this));
			// The map != null check sends a null parse to the 1001 branch instead of throwing;
			// 1000.0 passes as 1000 through the Double conversion.
			if (map!=null && map.get("code") != null && !map.get("code").equals("")
					&& (Double.valueOf(map.get("code").toString()).intValue() == 1000)) {
				resultCode = 1000;// 得到成功
				resultList=(ArrayList<Object>) map.get("result");
			} else {
				resultCode = 1001;
			} 
		} catch (ConnectTimeoutException e) {
			errorType = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} catch (SocketException e) {
			errorType = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} catch (Exception e) {
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} finally {
			// Releases this call's client on every exit path.
			client.getConnectionManager().shutdown();
		}
	}

}
