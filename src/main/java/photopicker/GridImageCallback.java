/*
 * Image-load callback for the photo grid: applies the bitmap only if the ImageView's tag still
 * equals the first extra argument, otherwise logs a mismatch or a null bitmap.
 */
package photopicker;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.mx.talbetia.sdk.photoselector.util.BitmapCache;

class GridImageCallback implements BitmapCache.ImageCallback {
    final PhotoGridAdapter adapter;

    GridImageCallback(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoaded(ImageView imageView, Bitmap bitmap, Object... objects) {
        if(imageView != null && bitmap != null){
            String url = (String)objects[0];
            String ref = (String) imageView.getTag();
            // Grid cells are recycled and re-tagged in PhotoGridAdapter.getView, so this
            // comparison keeps a late bitmap from landing in a cell that now shows another photo.
            if(url != null && url.equals(ref)){
                imageView.setImageBitmap(bitmap);
            }else
                Log.e(adapter.TAG, "callback, bmp not match");
        }else
            Log.e(adapter.TAG, "callback, bmp null");
    }
}
