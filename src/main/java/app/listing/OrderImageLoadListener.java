/*
 * Receives the image loader's start, failure, completion and cancel callbacks for order check
 * rows. All four bodies are empty, so no load outcome changes anything beyond what the loader
 * itself does with the image view.
 */
package app.listing;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class OrderImageLoadListener implements ImageLoadingListener {
	final OrderCheckAdapter adapter;

	OrderImageLoadListener(OrderCheckAdapter adapter) {
		this.adapter= adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
