/*
 * Screen that lists small MP4 videos from the device in a three-column grid and starts
 * VideoActivity with a tapped video's url. onCreate sets up the views, the cell size and the
 * listeners, and every onStart begins a new list and a VideoLoader thread. The loader fills that
 * list off the main thread and posts it to the handler. The handler attaches a VideoGridAdapter
 * the first time and only refreshes it afterwards.
 */
package com.mx.talbetia.sdk.videorecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.activity.BaseActivity;
import com.mx.branenix.R;

import java.util.ArrayList;

public class VideoNewSelectActivity extends BaseActivity {

	GridView gridView;
	/**
	 * Side of one square grid cell in pixels, also used as the thumbnail size; it is set in
	 * initViews before any load reads it.
	 */
	int itemSize;
	ArrayList<VideoRecordItem> videoList;
	VideoGridAdapter adapter;
	@SuppressLint("HandlerLeak")
	Handler handler =  new VideoSelectHandler(this);

	private TextView cancelButton;

	/**
	 * Grabs a frame of the given kind from the video file, then crops and scales it to width by
	 * height, recycling the full-size frame.
	 */
	final Bitmap createThumbnail(String path, int width, int height, int kind) {
		return ThumbnailUtils
				.extractThumbnail(ThumbnailUtils.createVideoThumbnail(path,
						kind), width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	@SuppressLint("InlinedApi")
	private void loadVideos() {
		// A fresh list for each start; the loader takes this reference when built, so an older
		// loader keeps filling its own list.
		videoList = new ArrayList<VideoRecordItem>();
		new Thread(new VideoLoader(this)).start();
	}


	/**
	 * This must run before loadVideos, which reads itemSize; a display 1080 pixels wide gives
	 * cells of 360.
	 */
	protected void initViews() {
		cancelButton = (TextView) findViewById(R.id.cancel);
		gridView = (GridView) findViewById(R.id.video_new_select_gridview);
		// three thumbnails per row
		itemSize = getWindowManager().getDefaultDisplay().getWidth() / 3;
	}

	protected void bindListeners() {
		cancelButton.setOnClickListener(new CancelClickListener(this));
		gridView.setOnItemClickListener(new VideoItemClickListener(this));
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_new_select);
		initViews();
		bindListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadVideos();
	}

	class VideoGridAdapter extends BaseAdapter {
		
		private class ViewHolder {
			private ImageView thumbnail;
			private TextView duration;
		}

		private Context context;
		private ArrayList<VideoRecordItem> items;
		private int itemSize;

		public VideoGridAdapter(ArrayList<VideoRecordItem> items,int itemSize,Context context) {
			this.items = items;
			this.itemSize = itemSize;
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// With no recycled view, the cell is inflated once and its thumbnail and duration
			// views are cached in the tag.
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_video_new_select_gridview, null);
				viewHolder.duration = (TextView) convertView.findViewById(R.id.item_video_new_select_txt_time);
				viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.item_video_new_select_img);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			// The cast needs the thumbnail's parent in the cell layout to be a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.thumbnail.getLayoutParams();
			params.width = itemSize;
			params.height = itemSize;
			viewHolder.thumbnail.setLayoutParams(params);
			Bitmap bitmap = items.get(position).getThumbnail();
			if(bitmap != null){
				viewHolder.thumbnail.setImageBitmap(bitmap);
			}
			// Duration is in milliseconds, and integer division gives whole seconds, so 65,400
			// becomes 65.
			viewHolder.duration.setText(String.format(getResources().getString(R.string.when_long), (items.get(position).getDuration()/1000)));
			return convertView;
		}

	}


	
}
