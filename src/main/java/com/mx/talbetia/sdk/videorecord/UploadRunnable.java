/*
 * Uploads the recorded video and its thumbnail to OSS using the activity's client and bucket. Each
 * public URL is recorded as endpoint/bucket/key. It then always posts message what 1 so the
 * activity's handler can send the post or report failure. Upload calls block, so it is meant to
 * run off the main thread.
 */
package com.mx.talbetia.sdk.videorecord;

import android.graphics.Bitmap;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.mx.talbetia.lord.common.util.ImageUtil;

import app.config.AppConstants;

import java.io.ByteArrayOutputStream;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 用于将录制的视频上传到oss上
 */
class UploadRunnable implements Runnable {
	UploadRunnable(VideoActivity videoActivity,
			String videoPath) {
		this.activity = videoActivity;
		this.videoPath = videoPath;
	}

	final VideoActivity activity;
	private final String videoPath;

	@Override
	public void run() {
		// Cleared first so further submit taps are ignored while the upload is in progress.
		this.activity.canSubmit = false;
		// Example: mid "m1", uid "u2" and time 1700 give "m1/u2_1700", then "m1/u2_1700.mp4" and
		// "m1/u2_1700_pic.png".
		String savepath = AppConstants.mid + "/"
				+ SessionInfo.uid + "_"
				+ System.currentTimeMillis();// 保存到Oss上的路径
		// Only files ending in .mp4 or .MP4 are uploaded; for anything else, as after a failed
		// upload, no URL is set and the handler reports the send as failed.
		if (this.videoPath.endsWith(".mp4") || this.videoPath.endsWith(".MP4")) {
			// 上传视频
			String videoOssPath = savepath + ".mp4";
			PutObjectRequest put = new PutObjectRequest(this.activity.bucket, videoOssPath, this.videoPath);
			try {
				// putObject blocks until the upload ends or throws, so videoUrl is set only after
				// success.
				PutObjectResult putResult = this.activity.ossClient.putObject(put);
				this.activity.videoUrl = this.activity.endpoint + "/" + this.activity.bucket + "/" + videoOssPath;
				Log.e("picpath--->>", this.activity.videoUrl);
				Log.d("PutObject", "UploadSuccess");
				Log.d("ETag", putResult.getETag());
				Log.d("RequestId", putResult.getRequestId());
			} catch (ClientException e) {
				e.printStackTrace();
			} catch (ServiceException e) {

				Log.e("RequestId", e.getRequestId());
				Log.e("ErrorCode", e.getErrorCode());
				Log.e("HostId", e.getHostId());
				Log.e("RawMessage", e.getRawMessage());
			}

			String picPath = savepath + "_pic" + ".png";
			// The thumbnail is read from the local file, not from the upload, so it is tried even
			// when the video upload failed.
			Bitmap tmpbitmap = this.activity.getVideoThumbnail(this.videoPath, 320, 240, MediaStore.Images.Thumbnails.MICRO_KIND);
			Bitmap thumbnail = ImageUtil.processBitmap(tmpbitmap);
			// Without a thumbnail no picture is uploaded and videoPicUrl stays unchanged.
			if (thumbnail != null) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The image bytes are written as JPEG at quality 100 and uploaded from memory.
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] bt_pic = stream.toByteArray();// 上传到oss的图片
				PutObjectRequest put2 = new PutObjectRequest(this.activity.bucket, picPath, bt_pic);
				try {
					PutObjectResult putResult = this.activity.ossClient.putObject(put2);
					this.activity.videoPicUrl = this.activity.endpoint + "/" + this.activity.bucket + "/" + picPath;
					Log.e("picpath--->>", this.activity.videoPicUrl);
					Log.d("PutObject", "UploadSuccess");
					Log.d("ETag", putResult.getETag());
					Log.d("RequestId", putResult.getRequestId());
				} catch (ClientException e) {
					e.printStackTrace();
				} catch (ServiceException e) {
					Log.e("RequestId", e.getRequestId());
					Log.e("ErrorCode", e.getErrorCode());
					Log.e("HostId", e.getHostId());
					Log.e("RawMessage", e.getRawMessage());
				}
			}

		}

		// Sent on every path, success or not, so the handler always gets to finish the flow.
		Message msg = new Message();
		msg.what = 1;
		this.activity.handler.sendMessage(msg);
	}
}
