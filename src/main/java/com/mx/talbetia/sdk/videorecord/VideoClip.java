/*
 * Serializable holder for one video's path, width and height, set and read through plain accessors
 * with no checks on the values.
 */
package com.mx.talbetia.sdk.videorecord;

import java.io.Serializable;

public class VideoClip implements Serializable {

	/**
	 * A fixed version id keeps saved instances readable.
	 */
	private static final long serialVersionUID = 1L;

	private String path;
	private int width;
	private int height;
	public String getPath() {
		return path;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getWidth() {
		return width;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getHeight() {
		return height;
	}
}
