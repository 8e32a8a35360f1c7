/*
 * Turns each flash-sale map into one list row, reusing recycled rows. Every field is read as text,
 * so a missing key shows as an empty string instead of failing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.ArrayList;

/**
 * Rows of the flash-sale list: picture, name, struck-through price, sale price and store.
 */
class StartSnapUpAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * The list is used exactly as given; getItem returns these maps, which StartSnapUpActivity
     * reads on a tap.
     */
    private final ArrayList<LinkedTreeMap<String, Object>> items;

    StartSnapUpAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the list has no stable ids.
        return position;
    }

    /**
     * Null-safe text; a value Gson read as a number prints through toString, so 12 arrives as
     * "12.0".
     */
    private static String text(LinkedTreeMap<String, Object> item, String key) {
        return item.get(key) == null ? "" : item.get(key).toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every field below is set again on each bind.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.start_snapup_item, parent, false);
        LinkedTreeMap<String, Object> item = items.get(position);
        ViewAnimator.loadImage(text(item, "picture"), (ImageView) view.findViewById(R.id.start_snapup_item_pic), null);
        ((TextView) view.findViewById(R.id.start_snapup_item_describe)).setText(text(item, "name"));
        TextView originalPrice = (TextView) view.findViewById(R.id.start_snapup_item_original_price);
        // A missing price still shows the ￥ sign on its own.
        originalPrice.setText("￥" + text(item, "price"));
        // The strike-through is set on every bind because a recycled row's view is shared between
        // items.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) view.findViewById(R.id.start_snapup_item_discount_price)).setText("￥" + text(item, "dprice"));
        ((TextView) view.findViewById(R.id.start_snapup_item_storename)).setText(text(item, "appname"));
        return view;
    }
}
