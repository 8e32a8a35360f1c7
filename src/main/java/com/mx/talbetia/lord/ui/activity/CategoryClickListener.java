/*
 * Click handler for one entry of the store home category gallery. It reads the entry at its fixed
 * position. If that entry has a usable "id", it plays a click animation on the item view and opens
 * StoreBabyCategoryListActivity with the id, the name and a source marker. Entries without a
 * usable id ignore the click.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class CategoryClickListener implements View.OnClickListener {
    /**
     * Holds Gson LinkedTreeMap entries. position must be a valid index into this list, or get
     * throws.
     */
    private final ArrayList categoryList;
    private final View itemView;
    final StoreHomeFragment fragment;
    private final int position;
    private final Context context;

    CategoryClickListener(StoreHomeFragment paramStoreHomeFragment,
            ArrayList categoryList, int position, View itemView, Context context) {
        this.fragment = paramStoreHomeFragment;
        this.categoryList = categoryList;
        this.position = position;
        this.itemView = itemView;
        this.context = context;
    }

    @Override
    public void onClick(View paramView) {
        // Returns early when the list is null or empty, or when the entry's id is null, the empty
        // string, or prints as empty.
        if ((this.categoryList == null) || (this.categoryList.size() == 0)
                || (((LinkedTreeMap) this.categoryList.get(this.position)).get("id") == null)
                || (((LinkedTreeMap) this.categoryList.get(this.position)).get("id")
                        .equals(""))
                || (((LinkedTreeMap) this.categoryList.get(this.position)).get("id")
                        .toString().length() == 0))
            return;
        ViewAnimator.animateClick(this.itemView, 0.9F);
        Intent localIntent = new Intent();
        localIntent.setClass(this.context,
                StoreBabyCategoryListActivity.class);
        localIntent.putExtra("FROM_LAY", "HomeStoreActivity");
        // The id is sent as its toString form. If Gson parsed it as a number, it arrives as Double
        // text such as "12.0".
        localIntent.putExtra("List_id", ((LinkedTreeMap) this.categoryList.get(position))
                .get("id").toString());
        // A missing or empty name still sends List_name, with the value "".
        if ((((LinkedTreeMap) this.categoryList.get(this.position)).get("name") != null)
                && (!((LinkedTreeMap) categoryList.get(this.position)).get("name").equals("")))
            localIntent.putExtra("List_name",
                    ((LinkedTreeMap) categoryList.get(this.position)).get("name")
                            .toString());
        else
            localIntent.putExtra("List_name", "");
        this.context.startActivity(localIntent);
    }
}
