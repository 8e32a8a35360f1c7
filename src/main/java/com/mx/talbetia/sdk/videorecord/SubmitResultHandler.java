/*
 * Posts the result of an upload. For message what 1 it checks that there is something valid to
 * post. If so, it builds an ADDSUN request with the session ids, the text and the uploaded video
 * and picture URLs, and runs it as an OssPrivateDataTask whose outcome goes to SendResultCallback.
 * Otherwise it fails and finishes the screen.
 */
package com.mx.talbetia.sdk.videorecord;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;

import app.config.AppConstants;
import app.task.TaskListener;
import app.task3.OssPrivateDataTask;

import java.util.HashMap;

/**
 * 发布视频返回结果回调
 */
@SuppressLint("HandlerLeak")
class SubmitResultHandler extends Handler {
	SubmitResultHandler(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	final VideoActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only what 1, sent by UploadRunnable, is handled; other messages are ignored.
		switch (msg.what) {
		case 1:
			// With no video URL and empty text there is nothing to post, and with a video given
			// but not uploaded the post would go without it; so the dialog is closed, failure is
			// shown and the screen ends.
			if ((activity.videoUrl == null || activity.videoUrl.equals("")) && (activity.content.equals("") || activity.content.length() == 0
					|| activity.videoPath != null && activity.videoPath.length() != 0)) {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
					activity.progressDialog = null;
				}
				Toast.makeText(activity, activity.getResources().getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("mid", AppConstants.mid);
				// Session token and bid come from SessionInfo at the moment the message is
				// handled.
				param.put("token", SessionInfo.token);
				param.put("bid", SessionInfo.bid);

				param.put("content", activity.content);
				param.put("link", "");

				param.put("video", activity.videoUrl);
				// videoPicUrl may be unset if the thumbnail upload failed; the post still goes out
				// with whatever it holds.
				param.put("videopic", activity.videoPicUrl);

				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("request", "ADDSUN");
				data.put("param", param);
				// The request is the whole map serialised to JSON: a request name plus the param
				// map.
				String resultString = JsonUtil.toJson(data);
				Log.i("resultString", "resultString ADDSUN== " + data.get("request"));
				final OssPrivateDataTask tmpresultTask = new OssPrivateDataTask("", null, null, resultString);
				// This handler is passed into the callback, which reaches the activity through it
				// to close the dialog and finish.
				tmpresultTask.execute(new TaskListener[] { new SendResultCallback(this, tmpresultTask) });
			}
			break;
		}
	}
}
