/*
 * Universal Image Loader callback whose four methods all do nothing; OrderListAdapter.loadImage
 * passes a new one with each displayImage call, so loads proceed with no reaction to start,
 * completion, failure or cancellation.
 */
package app.listing;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NoOpImageLoadListener implements ImageLoadingListener {
    final OrderListAdapter adapter;

    NoOpImageLoadListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
