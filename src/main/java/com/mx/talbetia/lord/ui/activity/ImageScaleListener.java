/*
 * Keeps one fixed ImageView scale type through every stage of a Universal Image Loader request, so
 * the target view always uses the scale the caller chose.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageScaleListener
  implements ImageLoadingListener
{
  final GoodsDetailsActivity activity;
  /**
   * Scale type chosen by the caller and applied unchanged on start, completion, failure and
   * cancel.
   */
  private final ImageView.ScaleType scaleType;

  ImageScaleListener(GoodsDetailsActivity activity, ImageView.ScaleType scaleType)
  {
    this.activity = activity;
    this.scaleType = scaleType;
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view)
  {
    // The view is cast to ImageView, so the listener can only be attached to image loads that
    // target ImageViews.
    ImageView imageView = (ImageView)view;
    // Cancel turns bound adjustment off and completion turns it on, so only a loaded bitmap lets
    // the view resize to the image's aspect ratio. Start and failure leave adjustViewBounds as it
    // was.
    imageView.setAdjustViewBounds(false);
    imageView.setScaleType(this.scaleType);
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    ImageView imageView = (ImageView)view;
    imageView.setAdjustViewBounds(true);
    imageView.setScaleType(this.scaleType);
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    ((ImageView)view).setScaleType(this.scaleType);
  }

  @Override
  public void onLoadingStarted(String imageUri, View view)
  {
    ((ImageView)view).setScaleType(this.scaleType);
  }
}
