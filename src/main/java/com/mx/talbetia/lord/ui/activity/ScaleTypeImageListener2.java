/*
 * Image-loader callback for the sun activity that applies one fixed scale type to the target
 * ImageView at every stage of a load: start, completion, failure and cancellation. Completion also
 * turns on view-bounds adjustment, so the view can size itself to the bitmap's aspect ratio.
 * Cancellation turns that adjustment off again.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ScaleTypeImageListener2 implements ImageLoadingListener {
    final TheSunActivity activity;
    /**
     * Scale type chosen by the caller and reused unchanged in all four callbacks.
     */
    private final ImageView.ScaleType scaleType;

    ScaleTypeImageListener2(TheSunActivity activity, ImageView.ScaleType scaleType) {
        this.activity = activity;
        this.scaleType = scaleType;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The view is cast without a type check, so this listener must only be attached to loads
        // that target an ImageView; a null view is simply skipped.
        ImageView imageView = ((ImageView) view);
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                               Bitmap bitmap) {
        ImageView imageView = ((ImageView) view);
        if (imageView != null) {
            // Bounds adjustment is enabled only once a bitmap has actually arrived.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                             FailReason failReason) {
        ImageView imageView = ((ImageView) view);
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageView imageView = ((ImageView) view);
        if (imageView != null) {
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(scaleType);
        }
    }
}
