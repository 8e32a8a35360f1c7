/*
 * On a task success with result code 1000 and a non-empty result map, it copies endpoint, key id,
 * secret and bucket into the activity. It then builds the OSSClient used by the upload. Any other
 * outcome, and onFailure, leave the activity's fields and client as they were.
 */
package com.mx.talbetia.sdk.videorecord;

import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.OSSLog;
import app.task3.OssPrivateDataTask;
import app.task.TaskListener;

class OssConfigCallback implements TaskListener {
	OssConfigCallback(VideoActivity videoActivity, OssPrivateDataTask ossPrivateDataTask) {
		this.activity = videoActivity;
		this.response = ossPrivateDataTask;
	}

	final VideoActivity activity;
	private final OssPrivateDataTask response;

	@Override
	public void onSuccess() {
		// Only code 1000 with a non-empty map builds a client. Otherwise ossClient stays as it
		// was, which SubmitClickListener checks before sending.
		if (this.response.resultCode == 1000) {
			if (this.response.result != null && this.response.result.size() != 0) {
				// The casts to String throw if the map holds another type under these keys. A
				// missing key gives null.
				this.activity.endpoint = (String) this.response.result.get("endpoint");
				this.activity.accessKeyId = (String) this.response.result.get("accessKeyId");
				this.activity.accessKeySecret = (String) this.response.result.get("accessKeySecret");
				this.activity.bucket = (String) this.response.result.get("bucket");

				OSSPlainTextAKSKCredentialProvider credentials = new OSSPlainTextAKSKCredentialProvider(this.activity.accessKeyId, this.activity.accessKeySecret);
				// 客户端网络配置
				com.alibaba.sdk.android.oss.ClientConfiguration conf = new com.alibaba.sdk.android.oss.ClientConfiguration();
				// Both timeouts are 15 * 1000 = 15000 ms.
				conf.setConnectionTimeout(15 * 1000);
				conf.setSocketTimeout(15 * 1000);
				conf.setMaxConcurrentRequest(5);
				// Up to 2 retries on error and at most 5 requests at once for this client.
				conf.setMaxErrorRetry(2);
				OSSLog.enableLog();
				// 配置Oss client 信息
				this.activity.ossClient = new com.alibaba.sdk.android.oss.OSSClient(this.activity.getApplicationContext(), this.activity.endpoint, credentials, conf);
			}
		}
	}

	@Override
	public void onFailure() {
	}
}
