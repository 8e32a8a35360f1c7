/*
 * Applies one fixed ScaleType to an ImageView at every stage of a Universal Image Loader request,
 * so the view scales the same way whether the load is pending, done, failed or cancelled.
 */
package app.popup;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SpecImageLoadListener implements ImageLoadingListener {
    SpecImageLoadListener(SpecSelectPopup popup,
                          android.widget.ImageView.ScaleType scaleType) {
        this.popup = popup;
        this.scaleType = scaleType;
    }

    final SpecSelectPopup popup;
    private final android.widget.ImageView.ScaleType scaleType;

    /**
     * Every callback casts the view to ImageView, so this listener only works with ImageView
     * targets.
     */
    @Override
    public void onLoadingStarted(String paramString, View paramView) {
        ((ImageView) paramView).setScaleType(scaleType);
    }

    @Override
    public void onLoadingComplete(String paramString, View paramView,
                               Bitmap paramBitmap) {
        ImageView localImageView = (ImageView) paramView;
        // Once a bitmap is loaded, the view may resize to the image's aspect ratio; a cancelled
        // load turns this off again.
        localImageView.setAdjustViewBounds(true);
        localImageView.setScaleType(scaleType);
    }

    @Override
    public void onLoadingFailed(String paramString, View paramView,
                             FailReason paramFailReason) {
        ((ImageView) paramView).setScaleType(scaleType);
    }

    @Override
    public void onLoadingCancelled(String paramString, View paramView) {
        ImageView localImageView = (ImageView) paramView;
        localImageView.setAdjustViewBounds(false);
        localImageView.setScaleType(scaleType);
    }
}
