/*
 * Handles submit on the video screen. If the OSS settings or client are not ready, it requests
 * them instead of sending. Otherwise it reads the text, rejects an empty post with no video or
 * text over 500, and calls sendVideo with the text and videoPath.
 */
package com.mx.talbetia.sdk.videorecord;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

class SubmitClickListener implements View.OnClickListener {
	SubmitClickListener(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	final VideoActivity activity;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// While canSubmit is false, for instance after UploadRunnable clears it, taps are ignored.
		if (this.activity.canSubmit) {
			this.activity.canSend = true;
			if (this.activity.endpoint.equals("") || this.activity.accessKeyId.equals("") || this.activity.accessKeySecret.equals("") || this.activity.bucket.equals("")
					|| this.activity.ossClient == null) {
				// Only the settings request starts here; this tap sends nothing, and the user must
				// tap again once OssConfigCallback has built the client.
				this.activity.requestOssInfo();
			} else {
				this.activity.content = this.activity.contentEdit.getText().toString(); // 消息内容
				// Text alone or a video alone is enough; only both missing is rejected.
				if (this.activity.contentEdit.length() == 0 && (this.activity.videoPath == null || this.activity.videoPath.equals(""))) {// 消息内容为空
					Toast.makeText(this.activity,
							this.activity.getResources()
									.getString(R.string.cannot_be_empty2), Toast.LENGTH_SHORT)
							.show();
					this.activity.canSend = false;
				} else if (this.activity.contentEdit.length() > 500) {// 消息内容超过500个字
					Toast.makeText(this.activity,
							this.activity.getResources().getString(R.string.edit_content_characters),
							Toast.LENGTH_SHORT).show();
					this.activity.canSend = false;
				}

				// 可以开始发送
				if (this.activity.canSend) {
					this.activity.sendVideo(
							this.activity.content, this.activity.videoPath);

				}
			}
		}
	}
}
