/*
 * Dialog button handler that closes the dialog and opens ShearPicturesActivity with extra "type"
 * set to "Camera", using the context and fragment of the MyCenterFragment menu listener it belongs
 * to.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class CameraClickListener implements DialogInterface.OnClickListener {
    final MyCenterFragment.MenuClickListener owner;

    CameraClickListener(MyCenterFragment.MenuClickListener menuClickListener) {
        this.owner = menuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent cameraIntent = new Intent(this.owner.fragment.context, ShearPicturesActivity.class);
        cameraIntent.putExtra("type", "Camera");
        this.owner.fragment.startActivity(cameraIntent);
    }
}
