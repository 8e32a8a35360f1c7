/*
 * Posts a JSON request body to the mall user URL and turns the reply into goods lists kept on
 * public fields. sendRequest chooses how to read the reply by messageType. For "shop_message" it
 * reads a "mine" status and a "my" list, but only when AppState.loginInfo holds a non-empty token.
 * It then reads a "code" status and an "all" list and merges the two into goods. For
 * "store_message" it takes goods from "result". Callers read resultCode, myResultCode, goods and
 * getState afterwards, and network failures are logged, recorded in state and rethrown.
 */
package app.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;
import com.mx.talbetia.lord.common.util.JsonUtil;

public class GoodsListTask extends BaseTask {
	public String requestBody;
	public String url = ApiUrls.mallUserUrl;
	public static final String TAG = "GetGoodsListTask";
	public static int HTTP_NOT_FOUND = 404;
	public String label;
	/**
	 * Stays "other" unless a connect timeout or socket error reaches sendRequest, which sets
	 * "socketException"; read through getState.
	 */
	private String state = "other";
	/**
	 * 0 until a reply is parsed, then 1000 when "code" is 1000 and 1001 when it is 1001; any other
	 * code leaves the earlier value.
	 */
	public int resultCode = 0;
	/**
	 * Same scheme as resultCode but for the "mine" status of the user's own goods, set only for
	 * shop messages with a login token.
	 */
	public int myResultCode = 0;
	public String messageType;
	/**
	 * The user's own goods from "my"; filled before the "code" branch runs so they can be merged
	 * into goods.
	 */
	public ArrayList<LinkedTreeMap<String, Object>> myGoods = null;
	private ArrayList<LinkedTreeMap<String, Object>> allGoods = null;
	public ArrayList<LinkedTreeMap<String, Object>> goods = null;

	public GoodsListTask(String label, Context context) {
		super(label, context);
	}

	public GoodsListTask(String label, Context context, String requestBody) {
		super(label, context);
		this.requestBody = requestBody;
	}

	/**
	 * The only constructor that sets messageType, which sendRequest compares with equals before
	 * anything else.
	 */
	public GoodsListTask(String label, Context context, ViewGroup container,
						 String requestBody, String messageType) {
		super(label, context, container);
		this.requestBody = requestBody;
		this.messageType = messageType;
	}

	@Override
	public void onSuccess(TaskListener listener) {
		listener.onSuccess();
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void sendRequest() throws Exception {
		// Both known message types post to ApiUrls.mallUserUrl; any other type keeps the current
		// url, and its reply is parsed but no branch below reads it.
		if (messageType.equals("shop_message")) {
			url = ApiUrls.mallUserUrl;
		} else if (messageType.equals("store_message")) {
			url = ApiUrls.mallUserUrl;
		}
		// A new client is built for every call and shut down in the finally block, so each call's
		// client is released whether or not the request succeeds.
		HttpClient httpClient = new TimeoutHttpClient().createClient(
				15 * 1000,
				15 * 1000);

		HttpPost request = new HttpPost(url);

		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + requestBody);

		StringEntity entity = new StringEntity(requestBody, HTTP.UTF_8);
		request.setEntity(entity);

		try {
			/** 执行请求 */
			HttpResponse response = httpClient.execute(request);
			/** 获取执行后的响应 */
			HttpEntity httpEntity = response.getEntity();
			/** 处理请求后的简单响应 */
			String resultString = EntityUtils.toString(httpEntity);

			Log.d(TAG, "resultString == " + resultString);
			Log.i("resultString", "消息盒子resultString == " + resultString);
			// An empty body counts as a failure and passes through the generic catch below,
			// leaving state at "other".
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			HashMap<String, Object> map = JsonUtil.fromJson(resultString,
					new GoodsListTypeToken());
			if (messageType.equals("shop_message")) {
				if (AppState.loginInfo != null
						&& AppState.loginInfo.get("token") != null
						&& AppState.loginInfo.get("token").length() != 0) {
					// Status values are compared through their text, so a number works: a "mine"
					// of 1000.0 gives "1000.0", then Double 1000.0, then int 1000.
					if (map.get("mine") != null
							&& !map.get("mine").equals("")
							&& Double.valueOf(map.get("mine").toString()).intValue() == 1000) {

						myGoods = (ArrayList<LinkedTreeMap<String, Object>>) map
								.get("my");
						this.myResultCode = 1000;
					}else if(map.get("mine") != null
							&& !map.get("mine").toString().equals("")
							&& Double.valueOf(map.get("mine").toString()).intValue() ==1001) {
						this.myResultCode = 1001;
					}
				}
				// Runs after the "mine" block so that myGoods, when present, can be merged into
				// the list taken from "all".
				if (map.get("code") != null
						&& !map.get("code").equals("")
						&& Double.valueOf(map.get("code").toString()).intValue() == 1000) {
					allGoods = (ArrayList<LinkedTreeMap<String, Object>>) map
							.get("all");
					if (AppState.loginInfo != null
							&& AppState.loginInfo.get("token") != null
							&& AppState.loginInfo.get("token").length() != 0) {
						// Own goods are appended in place to the end of the "all" list: with 3
						// items in "all" and 2 in "my", goods ends with 5 items, the 2 own ones
						// last; with no "all" list, goods is just myGoods.
						if (myGoods != null && !myGoods.equals("")) {
							if (allGoods == null) {
								allGoods = myGoods;
							} else {
								allGoods.addAll(myGoods);
							}
							goods = allGoods;
						} else {
							goods = allGoods;
						}
					} else {
						goods = allGoods;
					}
					// Set only after goods has been assigned on every path above, so a 1000 code
					// always comes with goods set to the merged or plain list.
					resultCode = 1000;
				} else if (map.get("code") != null
						&& !map.get("code").toString().equals("")
						&& Double.valueOf(map.get("code").toString()).intValue() == 1001) {
					this.resultCode = 1001;
				}
			} else if (messageType.equals("store_message")) {
				// Store messages take the whole list from "result" without login checks or
				// merging, and leave myGoods and myResultCode untouched.
				if (map.get("code") != null
						&& !map.get("code").equals("")
						&& Double.valueOf(map.get("code").toString()).intValue() == 1000) {
					allGoods = (ArrayList<LinkedTreeMap<String, Object>>) map
							.get("result");
					goods = allGoods;
					resultCode = 1000;
				} else if (map.get("code") != null
						&& !map.get("code").toString().equals("")
						&& Double.valueOf(map.get("code").toString()).intValue() == 1001) {
					resultCode = 1001;
				}
			}

		} catch (ConnectTimeoutException ce) {
			// Connect timeouts and socket errors mark state as "socketException" before
			// rethrowing, so a caller can tell network loss from other errors through getState.
			state = "socketException";
			Log.d(TAG, ce.getMessage() + "");
			throw ce;
		} catch (SocketException se) {
			state = "socketException";
			Log.d(TAG, se.getMessage() + "");
			throw se;
		} catch (Exception e) {
			// Every other failure, including parse errors and the empty-body exception, is logged
			// and rethrown with state unchanged.
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} finally {
			/** 关闭连接 */
			httpClient.getConnectionManager().shutdown();
		}

	}

	@Override
	public void onFailure(TaskListener listener) {
		listener.onFailure();
	}

	public String getState() {
		return state;
	}
}
