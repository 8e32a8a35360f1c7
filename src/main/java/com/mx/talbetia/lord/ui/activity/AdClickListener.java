/*
 * Opens the goods detail screen for the advertised item when the billboard image under the
 * sub-category list is tapped, reading the item id from the data of the sub-category request that
 * set up the billboard.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import app.task3.SubCategoryRequestTask;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class AdClickListener implements View.OnClickListener {
    final SubCategoryRequestCallback callback;
    private final SubCategoryRequestTask task;

    AdClickListener(SubCategoryRequestCallback c,SubCategoryRequestTask t) {
        callback=c;
        task=t;
    }

    @Override
    public void onClick(View v) {
        // Acts only when "ad_gid" is present and not the string "0"; otherwise the tap does
        // nothing.
        if(task.data.get("ad_gid")!=null&&!task.data.get("ad_gid").equals("0")){
            ViewAnimator.animateClick(callback.fragment.billboardImage, 0.95f);
            Intent intent=new Intent();
            intent.setClass(callback.fragment.context,GoodsDetailsActivity.class);
            intent.putExtra("gid",task.data.get("ad_gid").toString());
            intent.putExtra("from", "HOMESHOP");
            intent.putExtra("pid", "");
            callback.fragment.startActivity(intent);
        }
    }
}
