/*
 * Image loader listener that applies one fixed scale type to the target ImageView at every stage
 * of a load. The placeholder, the loaded bitmap and any failure image are therefore scaled alike.
 * A completed load turns adjustViewBounds on and a cancelled load turns it off. A null scale type
 * makes every callback do nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageScaleTypeListener implements ImageLoadingListener {

    final MallEventActivity activity;
    private final ImageView.ScaleType scaleType;

    ImageScaleTypeListener(MallEventActivity activity, ImageView.ScaleType scaleType) {
        this.activity = activity;
        this.scaleType = scaleType;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The view is cast without a type check, so the loader must pass an ImageView or null.
        ImageView img = (ImageView) view;
        if (this.scaleType != null && img != null) {
            img.setScaleType(this.scaleType);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView img = (ImageView) view;
        if (this.scaleType != null && img != null) {
            img.setAdjustViewBounds(true);
            img.setScaleType(this.scaleType);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageView img = (ImageView) view;
        if (this.scaleType != null && img != null) {
            img.setScaleType(this.scaleType);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageView img = (ImageView) view;
        if (this.scaleType != null && img != null) {
            img.setAdjustViewBounds(false);
            img.setScaleType(this.scaleType);
        }
    }
}
