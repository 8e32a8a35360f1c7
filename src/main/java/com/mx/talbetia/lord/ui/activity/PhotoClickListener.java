/*
 * Dialog button handler that closes the dialog and opens ShearPicturesActivity with extra "type"
 * set to "Photo", using the context and fragment of the MyCenterFragment menu listener it belongs
 * to.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class PhotoClickListener implements DialogInterface.OnClickListener {
    final MyCenterFragment.MenuClickListener owner;

    PhotoClickListener(MyCenterFragment.MenuClickListener menuClickListener) {
        this.owner = menuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent imagePicker = new Intent(this.owner.fragment.context, ShearPicturesActivity.class);
        imagePicker.putExtra("type", "Photo");
        this.owner.fragment.startActivity(imagePicker);
    }
}
