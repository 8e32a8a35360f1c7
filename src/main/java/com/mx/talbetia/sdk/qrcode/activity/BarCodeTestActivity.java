/*
 * Shows a QR code for ApiUrls.twoCodeUrl followed by the uid extra, with the app_name text beneath
 * it and the app_log image loaded into the header when one is given. createQrCode has ZXing encode
 * the text into a bit matrix and copies it pixel by pixel into a bitmap. The share button sends
 * the name and the same encoded text through a chooser.
 */
package com.mx.talbetia.sdk.qrcode.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiUrls;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mx.talbetia.lord.ui.activity.BaseActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

/**
 * The QR code of the mall or a store: it encodes the two-code address of the "uid" extra and
 * shows it with the "app_name" and the "app_log" picture; share sends the address as text.
 */
public class BarCodeTestActivity extends BaseActivity implements View.OnClickListener {

    /** Side of the QR picture, in pixels. */
    static final int QR_SIZE = 480;

    private View returnButton;
    private View shareButton;
    private String appName;
    private String codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code);
        Intent intent = getIntent();
        // A missing extra becomes an empty string, so the encoded text is the bare address rather
        // than ending in null.
        String uid = intent.getStringExtra("uid") == null ? "" : intent.getStringExtra("uid");
        appName = intent.getStringExtra("app_name") == null ? "" : intent.getStringExtra("app_name");
        String logo = intent.getStringExtra("app_log");
        // Kept in a field because both the code picture and the share text use it.
        codeText = ApiUrls.twoCodeUrl + uid;

        returnButton = findViewById(R.id.qr_button_return);
        shareButton = findViewById(R.id.qr_code_share);
        returnButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.my_qr_code)).setText(getResources().getString(R.string.my_qr_code));
        ((TextView) findViewById(R.id.qr_code_textview)).setText(appName);
        // Only a non-empty logo address is loaded; otherwise the layout's own image stays.
        if (logo != null && logo.length() != 0) {
            ViewAnimator.loadImage(logo, (ImageView) findViewById(R.id.qr_theme), null);
        }
        Bitmap code = createQrCode(codeText, QR_SIZE);
        // When encoding fails, the image view keeps whatever the layout gave it.
        if (code != null) {
            ((ImageView) findViewById(R.id.iv_qr_image)).setImageBitmap(code);
        }
    }

    /**
     * Draws text as a black-on-white QR code of size x size pixels; null when it cannot be
     * encoded.
     */
    public static Bitmap createQrCode(String text, int size) {
        try {
            HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // UTF-8 lets the encoded text carry characters outside ISO-8859-1, which ZXing
            // otherwise assumes.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A one-module quiet zone, instead of ZXing's default of four, leaves more of the
            // picture for the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The size is read back from the matrix rather than assumed, because the writer can
            // return a larger matrix when the requested size is too small for the code.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored in row-major order: (x, y) goes to y * width + x, which is
                    // what setPixels expects with a stride of width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == returnButton) {
            ViewAnimator.animateClick(returnButton, 0.75f);
            finish();
        } else if (v == shareButton) {
            ViewAnimator.animateClick(shareButton, 0.9f);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The shared text is the app name, a space, then the encoded address, matching what
            // the code carries.
            share.putExtra(Intent.EXTRA_TEXT, appName + " " + codeText);
            startActivity(Intent.createChooser(share, getResources().getString(R.string.share_to)));
        }
    }
}
