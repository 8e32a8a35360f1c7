/*
 * Popup window listing image folders, with an extra "All pictures" row at index 0 ahead of the
 * folders. The constructor inflates the list, attaches a FolderAdapter, and makes the popup
 * focusable and dismissible by an outside touch. FolderAdapter binds each row's name, count, cover
 * thumbnail and selected mark, and gives each row a FolderClickListener. That listener reads
 * folders, handler and selectedIndex back from this window and dismisses it. Cover thumbnails load
 * asynchronously through a BitmapCache and are applied by FolderImageCallback only if the row's
 * tag still matches.
 */
package photopicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mx.talbetia.sdk.photoselector.util.BitmapCache;
import com.mx.talbetia.sdk.photoselector.util.ImageFolder;
import com.mx.talbetia.sdk.photoselector.util.ImageItem;
import com.mx.branenix.R;

import java.util.List;

/**
 * 文件夹图片的PopupWindow
 */
@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public class FolderPopupWindow extends PopupWindow
{
    // Shared by reference with the caller and with FolderClickListener; the adapter indexes it
    // with a one-row offset for the "all" row.
    List<ImageFolder> folders;
    private ListView listView;
    private View contentView;
    // The handler receives the folder-chosen message sent by FolderClickListener. Width and height
    // are applied directly as the popup size.
    public FolderPopupWindow(Activity context, int width, int height, Handler handler,List<ImageFolder> folders)
    {
        super(context);
        this.folders = folders;
        this.handler = handler;

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.list_dir, null);

        listView = (ListView) contentView.findViewById(R.id.id_list_dir);
        listView.setAdapter(new FolderAdapter(context));

        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setFocusable(true);
        // Focusable plus outside-touchable lets a touch outside the popup close it; the content
        // view's touch listener also dismisses on ACTION_OUTSIDE.
        setOutsideTouchable(true);
        setContentView(contentView);

        contentView.setOnTouchListener(new OutsideTouchListener(this));
    }

    // Adapter row index, with 0 meaning the "all" row; it starts at 0 and is updated by
    // FolderClickListener before each dismissal.
    int selectedIndex = 0;
    Handler handler;

    class FolderAdapter extends BaseAdapter {
        final String TAG = getClass().getSimpleName();
        final FolderPopupWindow folderWindow = FolderPopupWindow.this;
        Context context;

        BitmapCache.ImageCallback imageCallback = new FolderImageCallback(this);
        /**
         * Holds whichever row holder was bound most recently; getView overwrites it on every call,
         * and FolderClickListener reads it on click.
         */
        FolderViewHolder currentHolder = null;
        BitmapCache bitmapCache;
        private DisplayMetrics metrics;

        public FolderAdapter(Context context) {
            bitmapCache = new BitmapCache();
            setContext(context);
        }

        /**
         * The context is cast to Activity to read the display metrics, so a non-Activity context
         * throws ClassCastException here.
         */
        public void setContext(Context context) {
            this.context = context;

            metrics = new DisplayMetrics();
            ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }


        @Override
        public int getCount() {
            // One extra row for "All pictures"; for example, 3 folders give 4 rows, and an empty
            // list still gives that one row.
            return folders.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_dir_item,null);
                currentHolder = new FolderViewHolder();
                currentHolder.itemView = convertView.findViewById(R.id.dir_item);
                currentHolder.image = (ImageView) convertView.findViewById(R.id.file_image);
                currentHolder.chooseBack = (ImageView) convertView.findViewById(R.id.choose_back);
                currentHolder.folderName=(TextView) convertView.findViewById(R.id.foldername);
                currentHolder.fileCount=(TextView) convertView.findViewById(R.id.filenum);
                currentHolder.image.setAdjustViewBounds(true);
                currentHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                convertView.setTag(currentHolder);
            }
            else {
                currentHolder = (FolderViewHolder) convertView.getTag();
            }




            currentHolder.fileCount.setVisibility(View.VISIBLE);
            /**
             * 是否显示上一次选中的
             */
            if(selectedIndex == position) {
                currentHolder.chooseBack.setVisibility(View.VISIBLE);
            } else {
                currentHolder.chooseBack.setVisibility(View.GONE);
            }
            if(position == 0){

                currentHolder.folderName.setText(""+context.getResources().getString(R.string.all_pictures));

                // The "all" row shows no image count; every other row re-enables it through the
                // setVisibility call above.
                currentHolder.fileCount.setVisibility(View.GONE);
                String path;
                // The "all" row takes its cover from the first folder's first image; an empty list
                // there falls back to the default picture.
                if (!folders.isEmpty() && folders.get(position).images != null)
                    path = folders.get(position).images.get(0).imagePath;
                else
                    path = "android_hybrid_camera_default";
                // The sentinel path stands for "no usable image" and shows the bundled no-pictures
                // drawable instead of loading a bitmap.
                if (path.contains("android_hybrid_camera_default")){
                    currentHolder.image.setImageResource(R.drawable.plugin_camera_no_pictures);
                }
                else {
                    ImageItem item = folders.get(position).images.get(0);
                    // The tag must be set before displayBitmap so FolderImageCallback can compare
                    // it when the bitmap arrives.
                    currentHolder.image.setTag(item.imagePath);
                    bitmapCache.displayBitmap(currentHolder.image, item.thumbnailPath, item.imagePath, imageCallback);
                }
            }
            else{
                currentHolder.folderName.setText(""+folders.get(position - 1).name);

                // Shows the folder's count field followed by the unit string resource, rather than
                // the size of its image list.
                currentHolder.fileCount.setText(new StringBuilder(String.valueOf(folders.get(position - 1).count)).append(context.getResources().getString(R.string.the_zhang)).toString());


                String path;
                // A folder whose images list is null falls back to the placeholder.
                if (folders.get(position - 1).images != null)
                    path = folders.get(position - 1).images.get(0).imagePath;
                else
                    path = "android_hybrid_camera_default";
                if (path.contains("android_hybrid_camera_default")){
                    currentHolder.image.setImageResource(R.drawable.plugin_camera_no_pictures);
                }
                else {
                    ImageItem item = folders.get(position - 1).images.get(0);
                    currentHolder.image.setTag(item.imagePath);
                    bitmapCache.displayBitmap(currentHolder.image, item.thumbnailPath, item.imagePath, imageCallback);
                }
            }
            // A new listener is attached on every bind so the click uses the position this view
            // currently shows rather than one from before recycling.
            currentHolder.itemView.setOnClickListener(new FolderClickListener(this,position));

            return convertView;
        }

        /**
         * Caches the row's child views in the row view's tag so recycled rows skip findViewById.
         */
        class FolderViewHolder {
            public View itemView;
            public ImageView image;
            public TextView folderName;
            public TextView fileCount;
            public ImageView chooseBack;

            private FolderViewHolder() {}
        }
    }


}
