/*
 * Shows a private copy of the preview list in a ViewPager, one ImageView per page, each loaded
 * through BitmapCache. The delete button removes the current picture from the copy and from both
 * shared lists, then either closes or makes the pager rebuild its pages. imageLoaded sets a bitmap
 * only on the view still waiting for that picture.
 */
package com.mx.talbetia.sdk.photoselector.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.activity.BaseActivity;
import com.mx.talbetia.sdk.photoselector.util.BitmapCache;
import com.mx.talbetia.sdk.photoselector.util.ImageItem;
import com.mx.talbetia.sdk.photoselector.util.SelectionHolder;
import com.mx.branenix.R;

import java.util.ArrayList;

/**
 * Pages through SelectionHolder.previewImages from the "ID" extra; delete takes the shown picture
 * out of the post's selection and of the preview, and closes the preview when none is left.
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener,
        BitmapCache.ImageCallback {

    /**
     * Copied at creation, so the pager's count changes only through delete here.
     */
    private final ArrayList<ImageItem> pictures = new ArrayList<ImageItem>();
    private final BitmapCache bitmapCache = new BitmapCache();
    private ViewPager pager;
    private View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_gallery);
        pictures.addAll(SelectionHolder.previewImages);
        backButton = findViewById(R.id.gallery_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.gallery_del).setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.gallery01);
        pager.setAdapter(new GalleryAdapter());
        // Opens at the page given by the "ID" extra, or the first page when the extra is absent.
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
    }

    @Override
    public void onClick(View v) {
        // Any click other than back is the delete button; with nothing left, the click just
        // closes.
        if (v == backButton || pictures.size() == 0) {
            finish();
            return;
        }
        // Example: with three pictures and page 1 shown, the second picture leaves all three lists
        // and the pager then shows two pages.
        ImageItem shown = pictures.remove(pager.getCurrentItem());
        SelectionHolder.selectedImages.remove(shown);
        SelectionHolder.previewImages.remove(shown);
        if (pictures.size() == 0) {
            finish();
        } else {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void imageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        // A load can finish after its page was destroyed or reused, so the bitmap is set only when
        // the first extra parameter equals the path stored as the view's tag.
        if (bitmap != null && params[0] != null && params[0].equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }

    class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged drop and re-create all
            // pages, so a deleted picture does not linger.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GalleryActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setTag(pictures.get(position).imagePath);
            bitmapCache.displayBitmap(imageView, null, pictures.get(position).imagePath, GalleryActivity.this);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
