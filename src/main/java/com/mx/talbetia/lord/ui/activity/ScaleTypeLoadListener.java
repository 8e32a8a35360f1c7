package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import imageloader.ImageLoadFailReason;
import imageloader.ImageLoadListener;

/**
 * Applies a fixed scale type at every stage of an image load, so the view keeps that scale type
 * whatever the outcome.
 */
class ScaleTypeLoadListener implements ImageLoadListener {
    final CategoryFragment fragment;
    private final ImageView.ScaleType scaleType;

    ScaleTypeLoadListener(CategoryFragment f,ImageView.ScaleType s) {
        fragment=f;
        scaleType=s;

    }

    @Override
    public void onLoadStarted(String s, View view) {
        ImageView iv=(ImageView)view;
        if(scaleType!=null&&iv!=null){
            iv.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadComplete(String s, View view, Bitmap bitmap) {
        ImageView iv=(ImageView)view;
        if(scaleType!=null&&iv!=null){
            // Only a completed load turns on adjustViewBounds, so the view can size itself to the
            // bitmap's aspect ratio.
            iv.setAdjustViewBounds(true);
            iv.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadFailed(String s, View view, ImageLoadFailReason failReason) {
        ImageView iv=(ImageView)view;
        if(scaleType!=null&&iv!=null){
            iv.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadCancelled(String s, View view) {
        ImageView iv=(ImageView)view;
        if(scaleType!=null&&iv!=null){
            // A cancelled load turns bounds adjustment off again.
            iv.setAdjustViewBounds(false);
            iv.setScaleType(scaleType);
        }
    }

}
