/*
 * Shows one message, chosen by the "msgid" intent extra, and lets the user send a reply to it.
 * onCreate reads that id into messageId, wires the views in initViews, then loadMessage sends a
 * "MESS" request through MessageChatTask. The send button builds a "UASK" request whose "fid" is
 * the same messageId, so each reply is sent against the loaded message. messageId is the only
 * state shared between loading and sending.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.ChatAdapter;
import app.task2.MessageChatTask;
import app.task2.MessageConsultingTask;
import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的留言
 */
public class MyMessageChatActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout leftReturnLayout; // 左边返回按钮
	private RelativeLayout messageContextLayout; // 消息编辑区域
	private TextView titleView; // 标题

	/*********** UI组件 ****************/
	EditText messageEditText; // 消息输入
	Button sendButton; // 发送按钮
	/**
	 * Replaced on each loadMessage call, so it refers to the most recent load.
	 */
	MessageChatTask messageBoxTask; // 单条消息
	ListView messageListView; // 消息内容
	ChatAdapter messageAdapter; // 消息内容适配器
	/***********************************/

	// 消息队列
	ArrayList<LinkedTreeMap<String, String>> messages = null;
	/**
	 * Empty until onCreate copies the "msgid" extra here, which happens before the send button can
	 * be tapped.
	 */
	String messageId = "";

	/**
	 * Built when the field is initialised, with this activity, and attached to the input box in
	 * initViews.
	 */
	private TextWatcher textWatcher = new ChatInputWatcher(this);

	/**
	 * UI初始化
	 */
	private void initViews() {
		// Needs setContentView to have run first, as onCreate does, or these lookups find nothing.
		leftReturnLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
		leftReturnLayout.setVisibility(View.VISIBLE);
		messageContextLayout = (RelativeLayout) findViewById(R.id.msg_context_lay);
		messageContextLayout.setVisibility(View.VISIBLE);
		messageEditText = (EditText) findViewById(R.id.msg_edt);
		messageEditText.addTextChangedListener(textWatcher);
		sendButton = (Button) findViewById(R.id.send_btn);
		messageListView = (ListView) findViewById(R.id.my_message);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getResources().getString(R.string.my_message));

		leftReturnLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	/**
	 * 获取单条消息
	 */
	public void loadMessage(String id) {
		// The id is wrapped as {"request":"MESS","param":{"id":id}} before JSON encoding; for id
		// "12" the param map holds the single pair id=12.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", id);

		HashMap<String, Object> mall = new HashMap<String, Object>();
		mall.put("request", "MESS");
		mall.put("param", param);
		String resultString = JsonUtil.toJson(mall);
		Log.i("resultString", "单条消息resultString == " + mall);
		// The task gets an empty first argument and the message_box_layout container. Its result
		// goes to ChatMessageLoadCallback, which receives this activity.
		messageBoxTask = new MessageChatTask("", this,
				(ViewGroup) findViewById(R.id.message_box_layout), resultString);
		messageBoxTask.execute(new ChatMessageLoadCallback(this));
	}

	/**
	 * 消息点击事件
	 */
	public void onClick(View v) {
		// Only the back and send views have this listener, both set in initViews.
		switch (v.getId()) {
		// 左边返回按钮
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnLayout, 0.75f);
			this.finish();
			break;

		// 发送留言
		case R.id.send_btn:
			String inStr = messageEditText.getText().toString();
			// Empty input sends nothing and leaves the screen unchanged.
			if (inStr != null && !inStr.equals("")) {
				// Besides the text, the request carries mid from AppConstants, the login token
				// from AppState.loginInfo, and messageId as "fid".
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("mid", AppConstants.mid);
				paramMap.put("token", (String) AppState.loginInfo.get("token"));
				paramMap.put("ask", inStr);
				paramMap.put("fid", messageId);

				HashMap<String, Object> reqMap = new HashMap<String, Object>();
				reqMap.put("request", "UASK");
				reqMap.put("param", paramMap);
				String resultString = JsonUtil.toJson(reqMap);
				Log.i("resultString", "消息盒子UASK == " + reqMap.get("request"));

				// This task gets the consulting_is_submitted text and a null container. Both the
				// activity and the task are passed to MessageSendCallback.
				MessageConsultingTask messageConsultingTask = new MessageConsultingTask(
						getResources().getString(
								R.string.consulting_is_submitted), this, null,
						resultString);
				messageConsultingTask
						.execute(new MessageSendCallback(this, messageConsultingTask));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The order matters: the layout before initViews, and messageId before loadMessage. The
	 * launching intent must carry a "msgid" extra, because toString() is called on it directly.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_chat_layout);

		Bundle bundle = getIntent().getExtras();
		messageId = bundle.get("msgid").toString();
		initViews();
		loadMessage(messageId);
	}

}
