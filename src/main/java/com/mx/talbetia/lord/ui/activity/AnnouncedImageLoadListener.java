/*
 * Image loading listener for the announced records list that sets one fixed scale type on the
 * target ImageView at every stage of a load. Completion also turns on adjusted view bounds and
 * cancellation turns them off, so only a finished image resizes the view to its aspect ratio. Each
 * callback skips a null view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AnnouncedImageLoadListener implements ImageLoadingListener {
	private final ImageView.ScaleType scaleType;
	final IRecordsAnnouncedListActivity activity;

	AnnouncedImageLoadListener(IRecordsAnnouncedListActivity activity, ImageView.ScaleType scaleType) {
		this.activity = activity;
		this.scaleType = scaleType;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The loader hands over a plain View; the cast assumes an ImageView was given as the
		// target.
		ImageView imageView = (ImageView) view;
		
		if (imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		
		if (imageView != null) {
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ImageView imageView = (ImageView) view;
		
		if (imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		ImageView imageView = (ImageView) view;
		
		if (imageView != null) {
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(scaleType);
		}
	}

}
