/*
 * Background job that scans the device's external video store, ordered by modification date, and
 * keeps only .mp4 files under 2 MB. Each kept row becomes a VideoRecordItem with a square
 * thumbnail sized to one grid cell. Each item is appended to the list the activity held when this
 * loader was built. When the scan ends, that list goes to the activity's handler as a message with
 * what 1, which builds or refreshes the grid on the main thread.
 */
package com.mx.talbetia.sdk.videorecord;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore.Video.Media;

import java.util.ArrayList;

class VideoLoader implements Runnable {
	VideoLoader(VideoNewSelectActivity activity) {
		this.activity = activity;
		this.videoList = activity.videoList;
	}

	final VideoNewSelectActivity activity;
	/** The list this load fills: the one made for it, not one that a later start made. */
	private final ArrayList<VideoRecordItem> videoList;

	@Override
	public void run() {
		String[] projections = { Media._ID, Media.DATA, Media.TITLE,
				Media.MIME_TYPE, Media.DISPLAY_NAME, Media.WIDTH,
				Media.HEIGHT, Media.DURATION,
				Media.SIZE };
		Uri videoUri = Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = activity.getContentResolver();
		Cursor cursor = cr.query(videoUri,
				projections,
				null,
				null,
				Media.DATE_MODIFIED);
		// A null cursor ends the job without posting, so the grid gets no message for this start.
		if (null == cursor) {
			return;
		}
		VideoRecordItem videoRecordItem;
		long id, size, duration;
		int width, height;
		String url, displayName;
		// An empty result skips the loop but still posts the empty list.
		if (cursor.moveToFirst()) {
			int idIndex = cursor.getColumnIndex(Media._ID);
			int urlIndex = cursor.getColumnIndex(Media.DATA);
			int displayNameIndex = cursor.getColumnIndex(Media.DISPLAY_NAME);
			int widthIndex = cursor.getColumnIndex(Media.WIDTH);
			int heightIndex = cursor.getColumnIndex(Media.HEIGHT);
			int durationIndex = cursor.getColumnIndex(Media.DURATION);
			int sizeIndex = cursor.getColumnIndex(Media.SIZE);
			do {
				displayName = cursor.getString(displayNameIndex);
				url = cursor.getString(urlIndex);
				// only MP4 files smaller than 2 MB are listed
				if (!(displayName.endsWith(".mp4") || displayName
						.endsWith(".MP4"))) {
					// Inside a do-while, continue jumps to the moveToNext test, so skipped rows
					// still advance the cursor.
					continue;
				}
				size = cursor.getLong(sizeIndex);
				// Integer division gives whole KB: 2,097,151 bytes gives 2047 and is kept, while
				// 2,097,152 gives 2048 and is skipped.
				if (size / 1024 >= 2 * 1024) {
					continue;
				}
				videoRecordItem = new VideoRecordItem();
				id = cursor.getLong(idIndex);
				width = cursor.getInt(widthIndex);
				height=cursor.getInt(heightIndex);
				duration = cursor.getLong(durationIndex);
				videoRecordItem.setTimestamp(id);
				videoRecordItem.setPath(displayName);
				videoRecordItem.setUrl(url);
				videoRecordItem.setWidth(width);
				videoRecordItem.setHeight(height);
				videoRecordItem.setDuration(duration);
				videoRecordItem.setThumbnail(activity.createThumbnail(url, activity.itemSize, activity.itemSize, 3));
				// The list is filled from this worker thread and handed to the main thread with the
				// message.
				videoList.add(videoRecordItem);

			} while (cursor.moveToNext());
		}
		Message message=activity.handler.obtainMessage();
		message.what=1;
		message.obj=videoList;
		activity.handler.sendMessage(message);
	}
}
