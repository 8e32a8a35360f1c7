/*
 * Image-loading listener that applies one fixed scale type to the target view at every stage of a
 * load. Only the completed and cancelled stages also change adjustViewBounds: it is turned on for
 * a loaded bitmap and off for a cancelled load.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageScaleTypeListener2 implements ImageLoadingListener {
    final PanicBuyingActivity activity;
    private final ImageView.ScaleType scaleType;
    ImageScaleTypeListener2(PanicBuyingActivity paramPanicBuyingActivity, ImageView.ScaleType paramScaleType) {
        activity=paramPanicBuyingActivity;
        scaleType=paramScaleType;

    }

    @Override
    public void onLoadingCancelled(String imageUri, View localView) {
        // The view is cast to ImageView; each callback skips a null view.
        ImageView imageView = (ImageView) localView;
        if (imageView != null) {
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View localView, Bitmap localBitmap) {
        ImageView imageView = (ImageView) localView;
        if (imageView != null) {
            // Bounds follow the bitmap's aspect ratio only once an image has actually loaded.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View localView, FailReason failReason) {
        ImageView imageView = (ImageView) localView;
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View localView) {
        ImageView imageView = (ImageView) localView;
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

}
