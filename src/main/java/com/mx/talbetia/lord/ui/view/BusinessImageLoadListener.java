/*
 * Universal Image Loader callback that forces one fixed ScaleType onto the target ImageView when
 * loading starts, completes, fails or is cancelled. Because every stage applies it, whatever the
 * view shows at that moment is scaled the same way.
 */
package com.mx.talbetia.lord.ui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BusinessImageLoadListener implements ImageLoadingListener {
	private final ImageView.ScaleType scaleType;

	final BusinessHoursDialog.Builder builder;

	BusinessImageLoadListener(BusinessHoursDialog.Builder builder, ImageView.ScaleType scaleType) {
		this.builder = builder;
		this.scaleType = scaleType;
	}

	@Override
	public void onLoadingStarted(String imageLoadUri, View imageLoadView) {
		// The view is cast to ImageView, and a null view is skipped.
		final ImageView imageLoadIv = (ImageView) imageLoadView;
		if (imageLoadIv != null) {
			imageLoadIv.setScaleType(this.scaleType);
		}
	}

	@Override
	public void onLoadingComplete(String loadingUri, View loadingView, Bitmap loadingBitmap) {
		final ImageView imageLoadIv = (ImageView) loadingView;
		if (imageLoadIv != null) {
			imageLoadIv.setScaleType(this.scaleType);
		}
	}

	@Override
	public void onLoadingFailed(String loadingUri, View loadingView, FailReason failReason) {
		final ImageView imageLoadIv = (ImageView) loadingView;
		if (imageLoadIv != null) {
			imageLoadIv.setScaleType(this.scaleType);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View loadingView) {
		final ImageView imageLoadIv = (ImageView) loadingView;
		if (imageLoadIv != null) {
			imageLoadIv.setScaleType(this.scaleType);}
	}
}
