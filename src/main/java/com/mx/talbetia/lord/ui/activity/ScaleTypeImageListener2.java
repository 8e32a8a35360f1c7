package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import imageloader.ImageLoadFailReason;
import imageloader.ImageLoadListener;

class ScaleTypeImageListener2 implements ImageLoadListener {
    final TheSunActivity activity;
    private final ImageView.ScaleType scaleType;

    ScaleTypeImageListener2(TheSunActivity activity, ImageView.ScaleType scaleType) {
        this.activity = activity;
        this.scaleType = scaleType;
    }

    @Override
    public void onLoadStarted(String imageUri, View view) {
        ImageView imageView = ((ImageView) view);
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadComplete(String imageUri, View view,
                               Bitmap bitmap) {
        ImageView imageView = ((ImageView) view);
        if (imageView != null) {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadFailed(String imageUri, View view,
                             ImageLoadFailReason failReason) {
        ImageView imageView = ((ImageView) view);
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadCancelled(String imageUri, View view) {
        ImageView imageView = ((ImageView) view);
        if (imageView != null) {
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(scaleType);
        }
    }
}
