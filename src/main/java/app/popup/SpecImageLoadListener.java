package app.popup;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import imageload.ImageLoadFailReason;
import imageload.ImageLoadListener;

/**
 * Applies the chosen scale type at every loading stage, so the image never falls back to the
 * view's default scaling.
 */
class SpecImageLoadListener implements ImageLoadListener {
    SpecImageLoadListener(SpecSelectPopup popup,
                          android.widget.ImageView.ScaleType scaleType) {
        this.popup = popup;
        this.scaleType = scaleType;
    }

    final SpecSelectPopup popup;
    private final android.widget.ImageView.ScaleType scaleType;

    @Override
    public void onLoadStarted(String paramString, View paramView) {
        ((ImageView) paramView).setScaleType(scaleType);
    }

    @Override
    public void onLoadComplete(String paramString, View paramView,
                               Bitmap paramBitmap) {
        ImageView localImageView = (ImageView) paramView;
        // Adjusting bounds only after a successful load lets the view shrink to the bitmap's
        // aspect ratio. Placeholders keep the original bounds.
        localImageView.setAdjustViewBounds(true);
        localImageView.setScaleType(scaleType);
    }

    @Override
    public void onLoadFailed(String paramString, View paramView,
                             ImageLoadFailReason paramFailReason) {
        ((ImageView) paramView).setScaleType(scaleType);
    }

    @Override
    public void onLoadCancelled(String paramString, View paramView) {
        ImageView localImageView = (ImageView) paramView;
        // A cancelled load turns bound adjustment off again, so a bitmap shown earlier does not
        // leave the view resized.
        localImageView.setAdjustViewBounds(false);
        localImageView.setScaleType(scaleType);
    }
}
