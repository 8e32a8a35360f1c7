/*
 * Receives the outcome of a StoreInfoTask started by StoreContactFragment.loadStoreInfo. On
 * success with result code 1000 and a non-empty result map, it caches the map in the fragment's
 * storeInfo and binds the header through bindStoreInfo. It then fills the introduction, address,
 * phone and shopkeeper name. Any other result code leaves the fragment unchanged, and a task
 * failure shows a short toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.widget.Toast;

import app.task.TaskListener;
import app.task3.StoreInfoTask;
import com.mx.branenix.R;

class StoreInfoLoadCallback implements TaskListener {
    private final StoreInfoTask task;
    private final Context context;
    /**
     * On success this callback writes through to the fragment: its storeInfo and the
     * package-private views set up by initViews.
     */
    final StoreContactFragment fragment;

    StoreInfoLoadCallback(StoreContactFragment fragment, StoreInfoTask task, Context context) {
        this.fragment = fragment;
        this.task = task;
        this.context = context;
    }

    @Override
    public void onSuccess() {

        // 1000 is the only code treated as success. Both the code and the result are read from the
        // task after it finishes.
        if (task.resultCode == 1000){
            if (task.result!=null&&task.result.size()!=0){
                // Caching the map lets a later onCreateView rebind without another request.
                fragment.storeInfo = task.result;
                fragment.bindStoreInfo(fragment.headerLogo, fragment.headerName,
                        fragment.fansNumView, fragment.allBabyView,
                        fragment.newView, fragment.discountView, fragment.broadcastView,
                        fragment.collectionView, fragment.storeInfo);

                // Uses the same four fields and the same non-empty rule as the cached branch of
                // onCreateView.
                if (fragment.storeInfo != null && fragment.storeInfo.size() != 0 && fragment.storeInfo.get("info") != null && !fragment.storeInfo.get("info").equals("")) {
                    fragment.introduceContent.setText(fragment.storeInfo.get("info").toString());
                }
                if (fragment.storeInfo != null && fragment.storeInfo.size() != 0 && fragment.storeInfo.get("address") != null && !fragment.storeInfo.get("address").equals("")) {
                    fragment.addressContent.setText(fragment.storeInfo.get("address").toString());
                }
                if (fragment.storeInfo != null && fragment.storeInfo.size() != 0 && fragment.storeInfo.get("phone") != null && !fragment.storeInfo.get("phone").equals("")) {
                    fragment.servicePhone.setText(fragment.storeInfo.get("phone").toString());
                }
                if (fragment.storeInfo != null && fragment.storeInfo.size() != 0 && fragment.storeInfo.get("app_name") != null && !fragment.storeInfo.get("app_name").equals("")) {
                    fragment.shopkeeperName.setText(fragment.storeInfo.get("app_name").toString());
                }
            }
        }else{
            int code = task.resultCode;
        }
    }

    @Override
    public void onFailure() {
        // Shown whenever the task calls onFailure. The text is read through the held context, so
        // the fragment need not still be attached.
        Toast.makeText(context, context.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
