package com.mx.talbetia.lord.ui.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Small view helpers shared by the screens: the press effect of a tap, network images, the
 * customer-service dialog and the map.
 */
public class ViewAnimator {

    private static final long PRESS_DURATION = 100;

    /**
     * Press effect of a tap: shrinks the view to the given scale around its centre and back.
     */
    public static void animateClick(View view, float scale) {
        if (view == null) {
            return;
        }
        // Pivots at 0.5 of the view's own size put the scale centre at the middle of the view.
        ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(PRESS_DURATION);
        // One reverse repeat shrinks the view over 100 ms and grows it back over 100 ms, so it
        // ends at full size after 200 ms.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Shows the picture at url in the image view, with the application's loader and options. A
     * non-null scale type is applied to the view; null keeps the view's own.
     */
    public static void loadImage(String url, ImageView imageView, ImageView.ScaleType scaleType) {
        if (imageView == null) {
            return;
        }
        // The loader and its display options come from the application instance.
        MyApplication application = MyApplication.getInstance();
        application.imageLoader.displayImage(url, imageView, application.displayOptions,
                new ScaleTypeListener(scaleType));
    }

    /**
     * Dialog with the service phone and address; its buttons dial the phone and open the
     * address on the map, each shown only when the value is not empty.
     */
    public static void showContactDialog(Context context, String phone, String address) {
        // Both null and "" count as missing.
        boolean hasPhone = phone != null && phone.length() != 0;
        boolean hasAddress = address != null && address.length() != 0;
        StringBuilder message = new StringBuilder();
        message.append("客服电话：").append(hasPhone ? phone : "暂无");
        message.append("\n").append("地址：").append(hasAddress ? address : "暂无");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("联系客服");
        builder.setMessage(message.toString());
        // The dial and map buttons appear only for present values. The cancel button is always
        // shown.
        if (hasPhone) {
            // One listener class serves both buttons and tells them apart by the button id.
            builder.setPositiveButton("拨打电话", new ContactClickListener(context, phone, address));
        }
        if (hasAddress) {
            builder.setNeutralButton("查看地图", new ContactClickListener(context, phone, address));
        }
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Opens the address in a map app; toasts when there is none.
     */
    public static void openMap(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + Uri.encode(address == null ? "" : address)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dials the phone (positive button) or opens the map (neutral button).
     */
    private static class ContactClickListener implements DialogInterface.OnClickListener {
        private final Context context;
        private final String phone;
        private final String address;

        ContactClickListener(Context context, String phone, String address) {
            this.context = context;
            this.phone = phone;
            this.address = address;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show();
                }
            } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                openMap(context, address);
            }
        }
    }

    /**
     * Applies the scale type to the view at each stage of a load; a null type changes nothing.
     */
    private static class ScaleTypeListener implements ImageLoadingListener {
        private final ImageView.ScaleType scaleType;

        ScaleTypeListener(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }

        /**
         * The loader may pass a null view or one that is not an ImageView.
         */
        private void apply(View view) {
            if (scaleType != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(scaleType);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // The type is applied at every stage, so the placeholder, the failure image and the
            // loaded image all use it.
            apply(view);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            apply(view);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            apply(view);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            apply(view);
        }
    }
}
