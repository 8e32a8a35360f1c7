/*
 * Image loading listener for the pager that sets a chosen scale type on the ImageView at each
 * stage of a load. Completion enables adjusted view bounds and cancellation disables them, while
 * start and failure change only the scale type. Every callback does nothing when either the scale
 * type or the view is null, so a null scale type leaves the view's settings as they were.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImagePagerImageLoadListener implements ImageLoadingListener {
	private final ImageView.ScaleType scaleType;
	final ImagePagerActivity activity;

	ImagePagerImageLoadListener(ImagePagerActivity activity, ImageView.ScaleType scaleType) {
		this.activity = activity;
		this.scaleType = scaleType;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Assumes the loader was given an ImageView; any other view type fails this cast.
		ImageView imageView = (ImageView) view;
		
		if (scaleType != null && imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		
		if (scaleType != null && imageView != null) {
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ImageView imageView = (ImageView) view;
		
		if (scaleType != null && imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		ImageView imageView = (ImageView) view;
		
		if (scaleType != null && imageView != null) {
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(scaleType);
		}
	}

}
