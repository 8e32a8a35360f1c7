/*
 * Applies one fixed ScaleType to the target ImageView at every loading stage of Universal Image
 * Loader. Completion turns adjustViewBounds on, so the view can follow the bitmap's aspect ratio,
 * and cancellation turns it off. Start and failure leave adjustViewBounds as it was. A null scale
 * type or a null view makes all four callbacks do nothing, and a target that is not an ImageView
 * throws ClassCastException.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ScaleTypeImageListener
  implements ImageLoadingListener
{
  ScaleTypeImageListener(HomeFragment paramHomeFragment, ImageView.ScaleType paramScaleType)
  {
    this.activity = paramHomeFragment;
    this.scaleType = paramScaleType;
  }

  @Override
  public void onLoadingCancelled(String paramString, View paramView)
  {
    ImageView imageView = (ImageView)paramView;
    if ((this.scaleType != null) && (imageView != null)) {
      imageView.setAdjustViewBounds(false);
      imageView.setScaleType(this.scaleType);
    }
  }

  @Override
  public void onLoadingFailed(String paramString, View paramView, FailReason paramImageLoadFailReason)
  {
    // Failure keeps whatever adjustViewBounds was last set, for example true from an earlier
    // successful load into the same view.
    ImageView imageView = (ImageView)paramView;
    if ((this.scaleType != null) && (imageView != null))
      imageView.setScaleType(this.scaleType);
  }

  @Override
  public void onLoadingStarted(String paramString, View paramView)
  {
    ImageView imageView = (ImageView)paramView;
    if ((this.scaleType != null) && (imageView != null))
      imageView.setScaleType(this.scaleType);
  }

  @Override
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    ImageView imageView = (ImageView)paramView;
    if ((this.scaleType != null) && (imageView != null))
    {
      imageView.setAdjustViewBounds(true);
      imageView.setScaleType(this.scaleType);
    }
  }
  final HomeFragment activity;
  private final ImageView.ScaleType scaleType;
}
