/*
 * Grid adapter for choosing photos, one cell per ImageItem. Each cell shows a thumbnail loaded
 * through BitmapCache, a checkbox, and a text view used as a tappable overlay. Checkbox clicks are
 * forwarded to the registered ItemCheckListener, which decides what selecting means. Tapping the
 * text view opens a full preview through ImageClickListener. The selectedItems list is kept by
 * reference from the caller, so each bind reflects whatever the caller has added or removed since.
 */
package photopicker;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.talbetia.sdk.photoselector.util.BitmapCache;
import com.mx.talbetia.sdk.photoselector.util.ImageItem;
import com.mx.branenix.R;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    Context context;
    ArrayList<ImageItem> items;
    BitmapCache.ImageCallback imageCallback = new GridImageCallback(this);
    BitmapCache bitmapCache;
    private ArrayList<ImageItem> selectedItems;
    private ItemCheckListener listener;
    public void setItemCheckListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    public interface ItemCheckListener {
        /**
         * Receives the checkbox, its cell position, its state after the click, and the cell's text
         * view so the caller can restyle the cell.
         */
        public void onItemChecked(CheckBox checkView,int position, boolean isChecked,TextView textView);
    }

    private DisplayMetrics metrics;
    /**
     * Rounds to the nearest pixel; for example, 10dp at density 2.0 gives 20.5, truncated to 20,
     * and at density 1.5 gives 15.5, giving 15.
     */
    public int dpToPx(int dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * The context must be an Activity, because its window manager supplies the display metrics
     * that dpToPx needs.
     */
    public PhotoGridAdapter(Context context, ArrayList<ImageItem> items,ArrayList<ImageItem> selectedItems) {
        this.context = context;
        this.bitmapCache = new BitmapCache();
        this.items = items;
        this.selectedItems = selectedItems;

        this.metrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, parent,false);

            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.textView = (TextView) convertView.findViewById(R.id.toggle_button);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.choosedbt);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        String path;
        // A position past the list end gets a sentinel path that shows the no-pictures drawable
        // instead of loading an image.
        if (items!= null && items.size() > position)
            path = items.get(position).imagePath;
        else
            path = "camera_default";
        if(path.contains("camera_default")){
            holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        }else{
            ImageItem item = items.get(position);
            // Tagging the view with the image path lets GridImageCallback reject a bitmap that
            // arrives after the cell has been recycled.
            holder.imageView.setTag(item.imagePath);
            bitmapCache.displayBitmap(holder.imageView,item.thumbnailPath,item.imagePath,imageCallback);
        }
        // Position tags and fresh listeners are set on every bind, so recycled cells always report
        // their current position.
        holder.textView.setTag(position);
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new CheckClickListener(holder.textView));
        // Membership uses ImageItem equality against the caller's list, and both branches reset
        // the checkbox and background so recycled cells don't carry old state.
        if(selectedItems.contains(items.get(position)))
        {
            holder.checkBox.setChecked(true);
            holder.textView.setBackgroundResource(R.drawable.bkcolor_none_color2);
        }
        else
        {
            holder.checkBox.setChecked(false);
            holder.textView.setBackgroundResource(R.drawable.bkcolor_none_color);
        }

        holder.textView.setOnClickListener(new ImageClickListener(this, position));

        return convertView;
    }

    private class CheckClickListener implements View.OnClickListener
    {
        TextView titleView;
        public  CheckClickListener(TextView titleView){
            this.titleView = titleView;
        }
        @Override
        public void onClick(View v) {
           // By the time onClick runs, the checkbox has already toggled, so isChecked() gives the
           // new state; the position comes from the tag set in getView.
           if (v instanceof CheckBox) {
                CheckBox box = (CheckBox) v;
                int position = (Integer) box.getTag();
                // Clicks made before a listener is set, or with a position outside the current
                // list, are ignored.
                if (items != null && listener != null && position < items.size()) {
                    listener.onItemChecked(box,position, box.isChecked(),titleView);
                }
            }
        }
    }

    private class ViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;
        public TextView textView;
    }
}
