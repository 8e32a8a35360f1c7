package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import imageload.ImageLoadFailReason;
import imageload.ImageLoadListener;

class ImageScaleTypeListener implements ImageLoadListener {

    final MallEventActivity activity;
    private final ImageView.ScaleType scaleType;

    ImageScaleTypeListener(MallEventActivity activity, ImageView.ScaleType scaleType) {
        this.activity = activity;
        this.scaleType = scaleType;
    }

    @Override
    public void onLoadStart(String imageUri, View view) {
        ImageView img = (ImageView) view;
        if (this.scaleType != null && img != null) {
            img.setScaleType(this.scaleType);
        }
    }

    @Override
    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView img = (ImageView) view;
        if (this.scaleType != null && img != null) {
            img.setAdjustViewBounds(true);
            img.setScaleType(this.scaleType);
        }
    }

    @Override
    public void onLoadFail(String imageUri, View view, ImageLoadFailReason failReason) {
        ImageView img = (ImageView) view;
        if (this.scaleType != null && img != null) {
            img.setScaleType(this.scaleType);
        }
    }

    @Override
    public void onLoadCancel(String imageUri, View view) {
        ImageView img = (ImageView) view;
        if (this.scaleType != null && img != null) {
            img.setAdjustViewBounds(false);
            img.setScaleType(this.scaleType);
        }
    }
}
