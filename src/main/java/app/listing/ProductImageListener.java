/*
 * Keeps an ImageView at a fixed scale type across an image load started by
 * PanicBuyAdapter.loadImage. Every callback reapplies the scale type; completion also enables
 * adjustViewBounds so the view follows the bitmap's aspect ratio, cancellation disables it, and
 * failure leaves it unchanged. A null view is ignored.
 */
package app.listing;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProductImageListener implements ImageLoadingListener {
    final PanicBuyAdapter host;
    /**
     * Set by the caller; PanicBuyAdapter passes FIT_CENTER.
     */
    private final ImageView.ScaleType scaleType;

    ProductImageListener(PanicBuyAdapter host, ImageView.ScaleType scaleType) {
        this.host = host;
        this.scaleType = scaleType;
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        ImageView iv = (ImageView) arg1;
        if (iv != null) {
            iv.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        ImageView iv = (ImageView) arg1;
        if (iv != null) {
            iv.setAdjustViewBounds(true);
            iv.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        ImageView iv = (ImageView) arg1;
        if (iv != null) {
            iv.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        ImageView iv = (ImageView) arg1;
        if (iv != null) {
            iv.setAdjustViewBounds(false);
            iv.setScaleType(scaleType);
        }
    }
}
