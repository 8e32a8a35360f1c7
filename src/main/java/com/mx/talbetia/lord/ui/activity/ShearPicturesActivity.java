/*
 * Runs the avatar change in three steps: pickPicture launches a camera or gallery picker,
 * onActivityResult decodes and crops the answer into headBitmap, and the save button compresses
 * that bitmap and uploads it on a worker thread. The upload's outcome comes back through
 * uploadHandler, a ShearPicturesHandler built around this activity. imagePath and progressDialog
 * are package fields so those helper classes can read and set them.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.popup.LoadingDialog;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Changes the avatar: takes a photo ("type" "Camera") or picks one ("Photo"), crops its centre
 * square, and on save uploads it; ShearPicturesHandler then sends the picture's address (UPHEAD).
 */
public class ShearPicturesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code of the picker; onActivityResult ignores any other code.
     */
    static final int REQUEST_PICTURE = 1;
    /** Side of the cropped avatar, in pixels. */
    static final int HEAD_SIZE = 300;

    /** The uploaded picture's address, set by HeadUploadRunnable; null when the upload failed. */
    String imagePath;
    Dialog progressDialog;
    Handler uploadHandler;
    private RelativeLayout leftReturnButton;
    private RelativeLayout saveButton;
    private ImageView clipImage;
    private Bitmap headBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shear_pictures_lay);
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        saveButton = (RelativeLayout) findViewById(R.id.save_btn);
        ((TextView) findViewById(R.id.the_title)).setText(getResources().getString(R.string.modify_the_picture));
        ((TextView) findViewById(R.id.save_btn_text)).setText(getResources().getString(R.string.the_confirm));
        clipImage = (ImageView) findViewById(R.id.id_clipImageLayout);
        leftReturnButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        uploadHandler = new ShearPicturesHandler(this);
        // savedInstanceState is null only on a fresh start, so an activity recreated after a
        // configuration change does not open the picker a second time.
        if (savedInstanceState == null) {
            pickPicture();
        }
    }

    /**
     * Opens the camera or the gallery, as the "type" extra says.
     */
    private void pickPicture() {
        Intent intent;
        if ("Camera".equals(getIntent().getStringExtra("type"))) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        try {
            startActivityForResult(intent, REQUEST_PICTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.no_photo), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) {
            return;
        }
        Bitmap picture = null;
        // A cancelled or empty result leaves picture null, and the activity closes just below.
        if (resultCode == RESULT_OK && data != null) {
            // A returned URI is preferred; the "data" extra is only the fallback.
            if (data.getData() != null) {
                picture = decode(data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // The camera's own small picture, returned when no output file is given.
                picture = (Bitmap) data.getExtras().get("data");
            }
        }
        if (picture == null) {
            finish();
            return;
        }
        // Centre crop: a 400x300 picture gives side 300, x offset (400-300)/2 = 50 and y offset 0.
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                (picture.getHeight() - side) / 2, side, side);
        // Scales down only: a 1000-pixel square becomes 300x300, while a 200-pixel square stays
        // 200x200.
        headBitmap = side > HEAD_SIZE ? Bitmap.createScaledBitmap(square, HEAD_SIZE, HEAD_SIZE, true) : square;
        clipImage.setImageBitmap(headBitmap);
    }

    /**
     * Reads the picked picture, scaled down by a power of two while its shorter side stays at
     * least HEAD_SIZE.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the size, no pixels; the stream is then reopened because this
            // pass has consumed it.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample while halving again keeps the shorter side at HEAD_SIZE or more:
            // a 1300-pixel shorter side gives 650 and 325, both at least 300, then 162, so sample
            // is 4 and the decoded side is about 325.
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= HEAD_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftReturnButton) {
            ViewAnimator.animateClick(leftReturnButton, 0.75f);
            finish();
        } else if (v == saveButton && headBitmap != null && progressDialog == null) {
            ViewAnimator.animateClick(saveButton, 0.9f);
            progressDialog = LoadingDialog.showLoading(this);
            progressDialog.show();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bitmap is compressed to JPEG at quality 90 on the UI thread; only the finished
            // bytes go to the worker thread.
            headBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            new Thread(new HeadUploadRunnable(this, out.toByteArray())).start();
        }
    }
}
