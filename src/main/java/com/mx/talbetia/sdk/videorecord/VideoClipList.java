package com.mx.talbetia.sdk.videorecord;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds a list of clips; VideoClip is serializable too, so the list serializes whole.
 */
public class VideoClipList implements Serializable {

	private static final long serialVersionUID = 1968920508245094987L;
	private ArrayList<VideoClip> clips;
	public ArrayList<VideoClip> getClips() {
		return clips;
	}
	public void setClips(ArrayList<VideoClip> clips) {
		this.clips = clips;
	}
}
