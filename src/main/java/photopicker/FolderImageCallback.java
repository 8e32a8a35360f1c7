/*
 * Image-load callback for the folder popup: sets a loaded bitmap on its ImageView only while the
 * view's tag still equals the first extra argument, otherwise logs under the adapter's tag.
 */
package photopicker;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.mx.talbetia.sdk.photoselector.util.BitmapCache;

class FolderImageCallback implements BitmapCache.ImageCallback {
    final FolderPopupWindow.FolderAdapter adapter;

    FolderImageCallback(FolderPopupWindow.FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoaded(ImageView imageView, Bitmap bitmap, Object... objects) {
        if (imageView != null && bitmap != null) {
            String url = (String) objects[0];
            String ref = (String) imageView.getTag();
            // getView re-tags recycled views with the new image path, so a mismatch means the view
            // now shows a different folder and the late bitmap is dropped.
            if (url != null && url.equals(ref)) {
                imageView.setImageBitmap(bitmap);
            } else
                Log.e(adapter.TAG, "callback, bmp not match");
        } else
            Log.e(adapter.TAG, "callback, bmp null");
    }
}
