/*
 * Image-loading callback that keeps each target ImageView at the scale type given at construction,
 * applying it at every load event. A completed load also lets the view adjust its bounds to keep
 * the bitmap's aspect ratio, cancellation turns that off again, and a failed load only reapplies
 * the scale type. Null views are skipped.
 */
package app.listing;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PanicBuyImageListener implements ImageLoadingListener {
    final PanicBuyingAdapter host;
    private final ImageView.ScaleType scaleType;

    PanicBuyImageListener(PanicBuyingAdapter host, ImageView.ScaleType scaleType) {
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
            // Adjusting bounds lets the view size itself to the loaded bitmap's aspect ratio.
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
