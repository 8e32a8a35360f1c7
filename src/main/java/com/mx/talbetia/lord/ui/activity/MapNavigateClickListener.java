/*
 * Handles the confirm button of the store address dialog by opening a map for the address captured
 * when the dialog was built. It reaches the context through the fragment of the click listener
 * that created it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class MapNavigateClickListener implements DialogInterface.OnClickListener{
    final StoreContactFragment.StoreActionClickListener listener;
    private final String address;

    MapNavigateClickListener(StoreContactFragment.StoreActionClickListener listener, String address) {
        this.listener = listener;
        this.address = address;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewAnimator.openMap(listener.fragment.context, address);
    }
}
