/*
 * Toggles the torch on the active camera between torch and off, and swaps the flash button's icon
 * to match. The change is written to the activity's shared cameraParameters and, when a camera is
 * open, applied to it.
 */
package com.mx.talbetia.sdk.videorecord;

import android.hardware.Camera;
import android.view.View;

import com.mx.branenix.R;

/**
 * 闪光灯开关监听器
 */
class FlashToggleClickListener implements View.OnClickListener {
    FlashToggleClickListener(VideoNewActivity videoNewActivity) {
        this.activity = videoNewActivity;
    }

    final VideoNewActivity activity;

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Taps are ignored while cameraPosition is 0 or no parameters are loaded.
        if (this.activity.cameraPosition == 0 || this.activity.cameraParameters == null) {
            return;
        }
        // Only torch and off are toggled. With any other flash mode, or none, the parameters are
        // left unchanged, but they are still applied below.
        if (this.activity.cameraParameters.getFlashMode() != null
                && this.activity.cameraParameters.getFlashMode().equals(
                Camera.Parameters.FLASH_MODE_TORCH)) {
            this.activity.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);// 关
            this.activity.flashButton
                    .setImageResource(R.drawable.img_video_new_flashlight_close);
        } else if (this.activity.cameraParameters.getFlashMode() != null
                && this.activity.cameraParameters.getFlashMode().equals(
                Camera.Parameters.FLASH_MODE_OFF)) {
            this.activity.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);// 开
            this.activity.flashButton
                    .setImageResource(R.drawable.img_video_new_flashlight_open);
        }

        // The parameters object is updated even without an open camera; it is then applied on a
        // later setParameters call.
        if (this.activity.camera != null) {
            this.activity.camera.setParameters(this.activity.cameraParameters);
        }
    }

}
