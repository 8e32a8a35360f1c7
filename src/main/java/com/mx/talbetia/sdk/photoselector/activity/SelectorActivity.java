/*
 * Lets the user write a text of up to 500 characters, attach up to SelectionHolder.MAX_PICTURES
 * pictures and send them as one post. A send with pictures runs in three steps: an OSS request
 * whose answer SunPostCallback passes to startUpload, a PictureUploadRunnable thread that uploads
 * the pictures and fills pictureUrls, and message 1 to handleMessage, which posts ADDSUN through
 * sendPost. A send without pictures goes straight to sendPost. A non-null progressDialog marks a
 * send in progress, and sendDone clears it, closing the screen only on success. The selection
 * lives in the static SelectionHolder lists, which are shared with the album and gallery screens.
 */
package com.mx.talbetia.sdk.photoselector.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import app.config.AppConstants;
import app.task3.OssPrivateDataTask;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.activity.BaseActivity;
import com.mx.talbetia.sdk.photoselector.util.BitmapCache;
import com.mx.talbetia.sdk.photoselector.util.ImageItem;
import com.mx.talbetia.sdk.photoselector.util.SelectionHolder;
import com.mx.talbetia.sdk.videorecord.SessionInfo;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 晒单 with pictures: text and the pictures chosen in AlbumActivity; send asks for the storage
 * settings (OSS), uploads each picture there and posts their addresses (ADDSUN).
 */
public class SelectorActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, Handler.Callback, BitmapCache.ImageCallback {

    /**
     * This is created while the activity is built on the main thread, so handleMessage runs there
     * even though the upload thread sends the message.
     */
    final Handler handler = new Handler(this);
    /**
     * These are set by startUpload from the OSS answer before the upload thread starts, and that
     * thread reads them to build object keys and addresses.
     */
    com.alibaba.sdk.android.oss.OSS ossClient;
    String endpoint = "";
    String bucket = "";
    /** The uploaded pictures' addresses, in order; short of the chosen pictures while an upload failed. */
    ArrayList<String> pictureUrls = new ArrayList<String>();
    private final BitmapCache bitmapCache = new BitmapCache();
    private EditText contentEdit;
    private View sendButton;
    private PictureAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Holds the text read when send was tapped, so that sendPost, which may run only after the
     * uploads, posts the same text.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectimg);
        // Stores token, bid and cid from the intent, for sendPost and for the upload file names.
        SessionInfo.set(getIntent());
        // The selection list is static, so it is emptied here to start each opening without
        // pictures from an earlier post.
        SelectionHolder.selectedImages.clear();
        contentEdit = (EditText) findViewById(R.id.edittext);
        sendButton = findViewById(R.id.selectimg_send);
        sendButton.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.noScrollgridview);
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter reads the static selection afresh, so the grid is redrawn each time the
        // screen comes back into view.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the send button is the cancel view, which closes the screen.
        if (v != sendButton) {
            finish();
            return;
        }
        // A dialog already showing means a send is running, so repeated taps are ignored until
        // sendDone clears it.
        if (progressDialog != null) {
            return;
        }
        content = contentEdit.getText().toString();
        // Empty text is accepted when there is a picture, and no pictures are needed when there is
        // text; only both empty is refused.
        if (content.length() == 0 && SelectionHolder.selectedImages.size() == 0) {
            Toast.makeText(this, getResources().getString(R.string.cannot_be_empty2), Toast.LENGTH_SHORT).show();
        } else if (content.length() > 500) {
            Toast.makeText(this, getResources().getString(R.string.edit_content_characters), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.being_sent), true);
            // A fresh list for each send keeps addresses from an earlier failed attempt out of the
            // count in handleMessage.
            pictureUrls = new ArrayList<String>();
            if (SelectionHolder.selectedImages.size() == 0) {
                sendPost();
            } else {
                // With pictures, the storage settings are fetched first, and the upload starts
                // only when that answer arrives.
                send("OSS", new HashMap<String, Object>());
            }
        }
    }

    /**
     * Posts code with mid added to param; SunPostCallback carries the answer on.
     */
    private void send(String code, HashMap<String, Object> param) {
        // Changes the caller's map in place, so every request carries mid alongside its own
        // fields.
        param.put("mid", AppConstants.mid);
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", code);
        request.put("param", param);
        OssPrivateDataTask task = new OssPrivateDataTask("", this, null, JsonUtil.toJson(request));
        // The callback holds the task and the code, so it can read the task's result and choose
        // the next step.
        task.execute(new SunPostCallback(this, task, code));
    }

    /**
     * With the storage settings of the OSS answer, uploads the chosen pictures off the main thread.
     */
    void startUpload(LinkedTreeMap<String, String> settings) {
        // Endpoint and bucket are kept in fields because the upload thread builds its keys and
        // addresses from them.
        endpoint = settings.get("endpoint");
        bucket = settings.get("bucket");
        com.alibaba.sdk.android.oss.ClientConfiguration conf = new com.alibaba.sdk.android.oss.ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        ossClient = new com.alibaba.sdk.android.oss.OSSClient(getApplicationContext(), endpoint,
                new com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider(
                        settings.get("accessKeyId"), settings.get("accessKeySecret")), conf);
        // The thread gets its own copy of the selection, so later changes to the shared list do
        // not affect its loop.
        new Thread(new PictureUploadRunnable(this, new ArrayList<ImageItem>(SelectionHolder.selectedImages))).start();
    }

    /**
     * what 1: the uploads are over; the post goes out when each gave an address.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Fewer addresses than chosen pictures means at least one was skipped or failed. For
        // example, 2 addresses for 3 pictures ends the send unsent and leaves the screen open for
        // another try.
        if (pictureUrls.size() < SelectionHolder.selectedImages.size()) {
            sendDone(false);
        } else {
            sendPost();
        }
        return true;
    }

    void sendPost() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("token", SessionInfo.token);
        param.put("bid", SessionInfo.bid);
        param.put("content", content);
        param.put("link", "");
        param.put("video", "");
        param.put("videopic", "");
        // The whole address list goes out as picture, and it is empty for a post without pictures.
        param.put("picture", pictureUrls);
        send("ADDSUN", param);
    }

    /**
     * Sent: the screen closes; not sent: it stays for another try.
     */
    void sendDone(boolean sent) {
        // Clearing the dialog on every outcome lets onClick accept a new send.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Toast.makeText(this, getResources().getString(sent ? R.string.send_success : R.string.send_fail),
                Toast.LENGTH_SHORT).show();
        if (sent) {
            // The static selection is cleared only after success, so a failed send keeps the
            // pictures for a retry.
            SelectionHolder.selectedImages.clear();
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the selection size are the add cell, which opens the album.
        if (position >= SelectionHolder.selectedImages.size()) {
            startActivity(new Intent(this, AlbumActivity.class));
            return;
        }
        SelectionHolder.previewImages.clear();
        // previewImages is refilled with the current selection, so the preview starts from exactly
        // the pictures shown here, and the tapped index goes along as ID.
        SelectionHolder.previewImages.addAll(SelectionHolder.selectedImages);
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("position", "1");
        intent.putExtra("ID", position);
        startActivity(intent);
    }

    @Override
    public void imageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        // The tag check drops a picture that arrives after its cell was reused for another path or
        // for the add cell, whose tag is null.
        if (bitmap != null && params[0] != null && params[0].equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * The chosen pictures, then an add cell while there is room for more.
     */
    class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int size = SelectionHolder.selectedImages.size();
            // While under the limit there is one extra cell for adding: with MAX_PICTURES 3, two
            // pictures give three cells and three pictures also give three.
            return size < SelectionHolder.MAX_PICTURES ? size + 1 : size;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_published_grida, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
            if (position < SelectionHolder.selectedImages.size()) {
                String path = SelectionHolder.selectedImages.get(position).imagePath;
                // The tag records which picture this cell now expects, for imageLoaded to compare
                // against.
                imageView.setTag(path);
                // No thumbnail path is passed, so BitmapCache decodes the full image file down to
                // its small side.
                bitmapCache.displayBitmap(imageView, null, path, SelectorActivity.this);
            } else {
                // Clearing the tag makes any late result for a reused cell fail the check in
                // imageLoaded.
                imageView.setTag(null);
                imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
            }
            return convertView;
        }
    }
}
