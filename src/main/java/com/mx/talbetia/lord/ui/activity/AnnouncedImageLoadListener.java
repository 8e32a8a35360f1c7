package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import image.ImageLoadFailReason;
import image.ImageLoadListener;

/**
 * Applies the same scale type at every stage of an image load.
 */
class AnnouncedImageLoadListener implements ImageLoadListener {
	private final ImageView.ScaleType scaleType;
	final IRecordsAnnouncedListActivity activity;

	AnnouncedImageLoadListener(IRecordsAnnouncedListActivity activity, ImageView.ScaleType scaleType) {
		this.activity = activity;
		this.scaleType = scaleType;
	}
	
	@Override
	public void onLoadStart(String imageUri, View view) {
		ImageView imageView = (ImageView) view;
		
		if (imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		
		if (imageView != null) {
			// Bounds follow the image only after a load completes.
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadFailed(String imageUri, View view, ImageLoadFailReason failReason) {
		// This cast requires the view to be an ImageView or null.
		ImageView imageView = (ImageView) view;
		
		if (imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadCancel(String imageUri, View view) {
		ImageView imageView = (ImageView) view;
		
		if (imageView != null) {
			// A cancelled load releases the image bounds again.
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(scaleType);
		}
	}

}
