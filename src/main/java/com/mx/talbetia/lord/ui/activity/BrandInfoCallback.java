/*
 * Applies a StoreInfoTask reply to StoreHomeFragment's header. On code 1000 with a non-empty
 * result map, the map becomes the fragment's storeInfo, the "brand" image is loaded when present,
 * and fillHeader receives the header views together with the map. An empty result, code 1001 and a
 * failure all clear storeInfoRequested.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.widget.Toast;

import app.task.TaskListener;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;
import app.task3.StoreInfoTask;

class BrandInfoCallback implements TaskListener {
    private final Context context;
    private final StoreInfoTask storeInfoTask;
    final StoreHomeFragment fragment;

    BrandInfoCallback(StoreHomeFragment paramStoreHomeFragment, StoreInfoTask storeInfoTask, Context paramContext) {
        this.fragment = paramStoreHomeFragment;
        this.storeInfoTask = storeInfoTask;
        this.context = paramContext;
    }

    @Override
    public void onSuccess() {
        if (this.storeInfoTask.resultCode == 1000) {
            if ((this.storeInfoTask.result != null)
                    && (this.storeInfoTask.result.size() != 0)) {
                // Plain reference assignment, so the fragment and the task hold the same map
                // instance.
                this.fragment.storeInfo = this.storeInfoTask.result;
                // The brand image is optional. A null or empty-string "brand" skips only the image
                // load, and fillHeader still runs.
                if ((this.fragment.storeInfo != null)
                        && (this.fragment.storeInfo.size() != 0)
                        && (this.fragment.storeInfo.get("brand") != null)
                        && (!this.fragment.storeInfo.get("brand").equals(""))) {
                    ViewAnimator.loadImage(this.fragment.storeInfo.
                            get("brand").toString(), this.fragment.headerImage, null);
                }
                this.fragment.fillHeader(this.fragment.headerLogo,
                        this.fragment.headerName, this.fragment.headerFans, this.fragment.allBabyText,
                        this.fragment.newText, this.fragment.discountText, this.fragment.broadcastText, this.fragment.collectionView,
                        this.fragment.storeInfo);
            } else {
                // A 1000 reply with a null or empty result map is handled like code 1001.
                this.fragment.storeInfoRequested = false;
            }
        } else if (this.storeInfoTask.resultCode == 1001) {
            this.fragment.storeInfoRequested = false;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.context, this.fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        // A failure also shows a short toast with the R.string.failure text before clearing the
        // flag.
        this.fragment.storeInfoRequested = false;
    }
}
