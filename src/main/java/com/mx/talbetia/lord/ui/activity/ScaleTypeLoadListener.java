/*
 * Applies a fixed scale type to an image view at every stage of an image load, so the loader
 * cannot leave the view with a different scale type.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * With a null scale type or a view that is not present, every callback does nothing.
 */
class ScaleTypeLoadListener implements ImageLoadingListener {
    final CategoryFragment fragment;
    private final ImageView.ScaleType scaleType;

    ScaleTypeLoadListener(CategoryFragment f,ImageView.ScaleType s) {
        fragment=f;
        scaleType=s;

    }

    @Override
    public void onLoadingStarted(String s, View view) {
        ImageView iv=(ImageView)view;
        if(scaleType!=null&&iv!=null){
            iv.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        ImageView iv=(ImageView)view;
        if(scaleType!=null&&iv!=null){
            // The view is resized to the loaded bitmap's aspect only once loading completes.
            iv.setAdjustViewBounds(true);
            iv.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        ImageView iv=(ImageView)view;
        if(scaleType!=null&&iv!=null){
            iv.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        ImageView iv=(ImageView)view;
        if(scaleType!=null&&iv!=null){
            // A cancelled load turns view-bound adjustment back off.
            iv.setAdjustViewBounds(false);
            iv.setScaleType(scaleType);
        }
    }

}
