/*
 * Implements ImageLoadingListener with four empty callbacks, so an image load given this listener
 * does no extra work when it starts, completes, fails or is cancelled.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class EmptyImageLoadListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    final MyOrderDetailActivity activity;
    EmptyImageLoadListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }
}
