/*
 * Opens GalleryActivity to preview the grid's photos starting at the tapped one. The shared static
 * SelectionHolder.previewImages list is cleared and refilled with every adapter item. The tapped
 * index is then passed as the "ID" extra.
 */
package photopicker;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.sdk.photoselector.activity.GalleryActivity;
import com.mx.talbetia.sdk.photoselector.util.SelectionHolder;

class ImageClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    private final int position;

    ImageClickListener(PhotoGridAdapter adapter ,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A position at or past the end of the list, or a null list, does nothing, so a stale
        // listener on a shrunken list cannot start the preview.
        if(adapter.items != null && position < adapter.items.size()){
            Intent intent = new Intent(adapter.context,GalleryActivity.class);
            SelectionHolder.previewImages.clear();
            SelectionHolder.previewImages.addAll(adapter.items);
            intent.putExtra("position", "3");
            intent.putExtra("ID", position);
            adapter.context.startActivity(intent);
        }
    }
}
