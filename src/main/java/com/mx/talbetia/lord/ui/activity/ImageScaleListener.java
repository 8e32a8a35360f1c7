package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import image.ImageLoadFailReason;
import image.ImageLoadListener;

/**
 * Image load listener that applies the given scale type in every state. Only a completed load
 * turns on adjustViewBounds.
 */
class ImageScaleListener
  implements ImageLoadListener
{
  final GoodsDetailsActivity activity;
  private final ImageView.ScaleType scaleType;

  ImageScaleListener(GoodsDetailsActivity activity, ImageView.ScaleType scaleType)
  {
    this.activity = activity;
    this.scaleType = scaleType;
  }

  @Override
  public void onLoadCancelled(String imageUri, View view)
  {
    // The view is cast to ImageView without a check, so this must only be registered for
    // ImageViews.
    ImageView imageView = (ImageView)view;
    imageView.setAdjustViewBounds(false);
    imageView.setScaleType(this.scaleType);
  }

  @Override
  public void onLoadComplete(String imageUri, View view, Bitmap loadedImage)
  {
    ImageView imageView = (ImageView)view;
    imageView.setAdjustViewBounds(true);
    imageView.setScaleType(this.scaleType);
  }

  @Override
  public void onLoadFailed(String imageUri, View view, ImageLoadFailReason failReason)
  {
    ((ImageView)view).setScaleType(this.scaleType);
  }

  @Override
  public void onLoadStarted(String imageUri, View view)
  {
    ((ImageView)view).setScaleType(this.scaleType);
  }
}
