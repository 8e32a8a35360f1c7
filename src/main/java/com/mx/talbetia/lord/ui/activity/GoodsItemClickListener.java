/*
 * Click handler for one product tile on the store home screen. When the entry at its fixed
 * position has a usable "id", it animates the tile and opens GoodsDetailsActivity with that id as
 * "gid", a source marker and an empty "pid". Entries without a usable id ignore the click.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class GoodsItemClickListener implements View.OnClickListener {
    private final ArrayList goodsList;
    final StoreHomeFragment fragment;
    private final int position;
    private final RelativeLayout itemLayout;
    private final Context context;

    GoodsItemClickListener(StoreHomeFragment paramStoreHomeFragment,
            ArrayList goodsList, int position, RelativeLayout itemLayout,
            Context context) {
        this.fragment = paramStoreHomeFragment;
        this.goodsList = goodsList;
        this.position = position;
        this.itemLayout = itemLayout;
        this.context = context;
    }

    @Override
    public void onClick(View paramView) {
        // There is no null or empty check on goodsList, so the list must hold an entry at
        // position.
        if ((((LinkedTreeMap) this.goodsList.get(this.position)).get("id") != null)
                && (!((LinkedTreeMap) this.goodsList.get(this.position)).get("id")
                        .equals(""))
                && (((LinkedTreeMap) this.goodsList.get(this.position)).get("id")
                        .toString().length() != 0)) {
            ViewAnimator.animateClick(this.itemLayout, 0.95F);
            Intent localIntent = new Intent();
            localIntent.setClass(this.context, GoodsDetailsActivity.class);
            // The id is sent as its toString form, so a Gson-parsed number arrives as Double text.
            localIntent.putExtra("gid", ((LinkedTreeMap) this.goodsList.get(this.position))
                    .get("id").toString());
            localIntent.putExtra("from", "HomeStoreActivity");
            localIntent.putExtra("pid", "");
            this.context.startActivity(localIntent);
        }
    }
}
