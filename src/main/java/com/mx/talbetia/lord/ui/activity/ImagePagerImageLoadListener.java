package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import image.ImageLoadFailReason;
import image.ImageLoadListener;

/**
 * Like the announced-records listener, but it also skips the update when scaleType is null.
 */
class ImagePagerImageLoadListener implements ImageLoadListener {
	private final ImageView.ScaleType scaleType;
	final ImagePagerActivity activity;

	ImagePagerImageLoadListener(ImagePagerActivity activity, ImageView.ScaleType scaleType) {
		this.activity = activity;
		this.scaleType = scaleType;
	}
	
	@Override
	public void onLoadStart(String imageUri, View view) {
		ImageView imageView = (ImageView) view;
		
		if (scaleType != null && imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		
		if (scaleType != null && imageView != null) {
			// Bounds follow the image only on a completed load.
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadFailed(String imageUri, View view, ImageLoadFailReason failReason) {
		ImageView imageView = (ImageView) view;
		
		if (scaleType != null && imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadCancel(String imageUri, View view) {
		ImageView imageView = (ImageView) view;
		
		if (scaleType != null && imageView != null) {
			// A cancel stops bounds from following the image.
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(scaleType);
		}
	}

}
