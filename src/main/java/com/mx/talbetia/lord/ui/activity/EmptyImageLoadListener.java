package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import imageloader.ImageLoadFailReason;
import imageloader.ImageLoadListener;

/**
 * Image-load listener that reacts to no event. It lets a load run without any callback behaviour.
 */
class EmptyImageLoadListener implements ImageLoadListener {
    @Override
    public void onLoadStart(String imageUri, View view) {
    }

    @Override
    public void onLoadSuccess(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadFail(String imageUri, View view, ImageLoadFailReason failReason) {
    }

    @Override
    public void onLoadCancel(String imageUri, View view) {
    }

    final MyOrderDetailActivity activity;
    EmptyImageLoadListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }
}
