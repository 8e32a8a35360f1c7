/*
 * Reads every picture from the media store once, groups the pictures by album, and shows them in a
 * grid that onResume builds from the static images list. The folder popup opened from the title
 * gets the album list and this activity's handler, and its what 1 message renames the title and
 * rebuilds the grid. Ticks go straight into SelectionHolder.selectedImages, capped at
 * SelectionHolder.MAX_PICTURES, and the done button shows the count.
 */
package com.mx.talbetia.sdk.photoselector.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.ui.activity.BaseActivity;
import com.mx.talbetia.sdk.photoselector.util.ImageFolder;
import com.mx.talbetia.sdk.photoselector.util.ImageItem;
import com.mx.talbetia.sdk.photoselector.util.SelectionHolder;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import photopicker.FolderPopupWindow;
import photopicker.PhotoGridAdapter;

/**
 * The device's pictures in a grid, all of them or one album (chosen in the title's folder list);
 * ticks add to or take from the post's selection; done closes.
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener,
        Handler.Callback, PhotoGridAdapter.ItemCheckListener {

    /** The pictures the grid shows; the folder list sets it when an album is picked. */
    public static ArrayList<ImageItem> images = new ArrayList<ImageItem>();

    /**
     * Albums in the order loadFolders found them; filled once in onCreate.
     */
    private final ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>();
    /**
     * Bound to the thread that builds the activity, so messages from the folder popup run
     * handleMessage on that thread.
     */
    private final Handler handler = new Handler(this);
    private GridView gridView;
    private TextView titleText;
    private TextView okButton;
    private PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_album);
        gridView = (GridView) findViewById(R.id.myGrid);
        titleText = (TextView) findViewById(R.id.title);
        okButton = (TextView) findViewById(R.id.ok_button);
        findViewById(R.id.back).setOnClickListener(this);
        titleText.setOnClickListener(this);
        okButton.setOnClickListener(this);
        loadFolders();
        // The all-pictures list is the albums one after another, each newest first, rather than
        // one list sorted by date.
        images = new ArrayList<ImageItem>();
        for (ImageFolder folder : folders) {
            images.addAll(folder.images);
        }
        titleText.setText(getResources().getString(R.string.all_pictures));
    }

    /**
     * Groups the pictures of the media store by album.
     */
    private void loadFolders() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorted newest first, so pictures within each album run newest first. Albums are ordered
        // by their newest picture, since the linked map keeps the order in which names are first
        // seen.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        LinkedHashMap<String, ImageFolder> byName = new LinkedHashMap<String, ImageFolder>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Pictures with no album name share one album under the empty name, and rows without a
            // path are skipped.
            String name = cursor.getString(1) == null ? "" : cursor.getString(1);
            if (path == null) {
                continue;
            }
            if (!byName.containsKey(name)) {
                byName.put(name, new ImageFolder(name));
            }
            ImageFolder folder = byName.get(name);
            folder.images.add(new ImageItem(null, path));
            // count is kept equal to the list size after every add.
            folder.count = folder.images.size();
        }
        cursor.close();
        folders.addAll(byName.values());
    }

    private void showImages() {
        // Built anew on each resume so the ticks match the shared selection as it stands.
        adapter = new PhotoGridAdapter(this, images, SelectionHolder.selectedImages);
        adapter.setItemCheckListener(this);
        gridView.setAdapter(adapter);
        showCount();
    }

    private void showCount() {
        // For instance, 3 picked of a maximum of 9 reads as the confirm text followed by (3/9).
        okButton.setText(getResources().getString(R.string.the_confirm) + "("
                + SelectionHolder.selectedImages.size() + "/" + SelectionHolder.MAX_PICTURES + ")");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showImages();
    }

    /**
     * what 1 from the folder list: the grid now shows the album named "folderName".
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            titleText.setText(msg.getData().getString("folderName"));
            showImages();
        }
        return true;
    }

    @Override
    public void onItemChecked(CheckBox checkView, int position, boolean isChecked, TextView textView) {
        ImageItem item = images.get(position);
        // A tick on an item that is already selected adds nothing; only the count is redrawn.
        if (isChecked && !SelectionHolder.selectedImages.contains(item)) {
            // At the limit the tick is undone and a toast names the maximum; with a maximum of 9
            // and 9 picked, a tenth tick is refused.
            if (SelectionHolder.selectedImages.size() >= SelectionHolder.MAX_PICTURES) {
                checkView.setChecked(false);
                Toast.makeText(this, String.format(getResources().getString(R.string.only_choose_num),
                        SelectionHolder.MAX_PICTURES), Toast.LENGTH_SHORT).show();
                return;
            }
            SelectionHolder.selectedImages.add(item);
            textView.setBackgroundResource(R.drawable.bkcolor_none_color2);
        } else if (!isChecked) {
            SelectionHolder.selectedImages.remove(item);
            textView.setBackgroundResource(R.drawable.bkcolor_none_color);
        }
        showCount();
    }

    @Override
    public void onClick(View v) {
        if (v == titleText) {
            if (folders.size() != 0) {
                // The popup spans the screen's width and two thirds of its height, and it reports
                // the chosen album through handler.
                new FolderPopupWindow(this, getWindowManager().getDefaultDisplay().getWidth(),
                        getWindowManager().getDefaultDisplay().getHeight() * 2 / 3, handler, folders)
                        .showAsDropDown(titleText);
            }
        } else {
            // Back and done both end here, because the choice already sits in SelectionHolder.
            finish();
        }
    }
}
