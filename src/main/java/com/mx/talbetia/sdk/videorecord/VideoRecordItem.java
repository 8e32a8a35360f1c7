/*
 * Holds one recorded video: its timestamp, local path, remote url, length, width, height and an
 * in-memory thumbnail. It is Serializable, but the thumbnail is excluded from serialised form.
 */
package com.mx.talbetia.sdk.videorecord;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VideoRecordItem implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialised items readable while the class keeps a compatible
	 * shape.
	 */
	private static final long serialVersionUID = -5102109576617005077L;

	private long timestamp;
	private String path;
	private String url;
	/**
	 * transient, so a deserialised item has a null thumbnail until one is set again.
	 */
	private transient Bitmap thumbnail;
	/**
	 * Read by the recording screen to subtract a deleted segment from the total, in the same units
	 * as totalDuration.
	 */
	private long duration;
	private int width;//视频宽
	private int height;//视频高

	public Bitmap getThumbnail() {
		return thumbnail;
	}


	public void setWidth(int width) {
		this.width = width;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}


	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}


	public void setPath(String path) {
		this.path = path;
	}


	public long getTimestamp() {
		return timestamp;
	}


	public void setHeight(int height) {
		this.height = height;
	}


	public void setDuration(long duration) {
		this.duration = duration;
	}


	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}


	public String getUrl() {
		return url;
	}


	public long getDuration() {
		return duration;
	}

    
	public int getWidth() {
		return width;
	}
    
    public int getHeight() {
        return height;
    }
}
