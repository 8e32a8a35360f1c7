/*
 * Recomputes the checkout goods list and price lines when a quantity change is posted with what 1.
 * The Bundle carries gid, count and position as strings, and the Intent's "from" extra picks the
 * path. A single-item purchase rebuilds a one-entry orderGoodsList and prices it from goodsSum.
 * The cart path writes the new count into goodsItems, rebuilds orderGoodsList from every item and
 * sums each unit price times its count. Both paths add pointsDiscount to reach the total.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class QuantityUpdateHandler extends Handler {
    final MyCheckOrderActivity activity;

    QuantityUpdateHandler(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                //数量转变
                case 1: {
                    Bundle bundle = msg.getData();
                    String gid = bundle.getString("gid");
                    String count = bundle.getString("count");
                    int counts = 0;
                    // counts stays 0 when count is empty or not above zero, and a non-numeric
                    // count throws here into the catch. The raw count string, not counts, is what
                    // goes into the order list.
                    if (count != null && !count.equals("") && Integer.valueOf(count) > 0) {
                        counts = Integer.valueOf(count);
                    }
                    // position must be present and numeric; otherwise Integer.valueOf throws and
                    // the whole update is skipped.
                    int position = Integer.valueOf(bundle.getString("position"));
                    // The Intent extras and their "from" value must exist. Otherwise the exception
                    // is caught before any view or list changes.
                    if (activity.getIntent().getExtras().get("from").equals("GoodsDetails") || activity.getIntent().getExtras().get("from").equals("StartSnapUp")) {
                        // A fresh list replaces the previous one, so on this path only the changed
                        // item is ordered.
                        activity.orderGoodsList = new ArrayList<HashMap<String, String>>();
                        HashMap<String, String> item = new HashMap<String, String>();
                        item.put("gid", gid);
                        item.put("count", count);
                        // pid is taken from the item at position when it is set and non-empty, and
                        // is an empty string otherwise.
                        if (null != activity.goodsItems && null != activity.goodsItems.get(position) && activity.goodsItems.get(position).get("pid") != null && !activity.goodsItems.get(position).get("pid").equals("")) {
                            item.put("pid", String.valueOf(activity.goodsItems.get(position).get("pid")));
                        } else {
                            item.put("pid", "");
                        }

                        activity.orderGoodsList.add(item);

                        // goodsSum serves as the unit price here. Example: goodsSum 12.5 and count
                        // "3" give 37.5 on the order line; with a pointsDiscount of 8, the total
                        // shows 45.5.
                        float tempOrderPrice = (activity.goodsSum) * counts;
                        activity.orderPriceView.setText(activity.getResources().getString(R.string.currency_symbol) + activity.priceFormat.format(tempOrderPrice));
                        float totalprice = (activity.goodsSum) * counts + activity.pointsDiscount;
                        activity.totalSumView.setText(activity.getResources().getString(R.string.currency_symbol) + activity.priceFormat.format(totalprice));
                    }

                    // This check is separate from the branch above, so a "from" value that matches
                    // neither path changes nothing.
                    if (activity.getIntent().getExtras().get("from").equals("shoppingcar")) {
                        // 更改购物车中的商品数量
                        activity.goodsItems.get(position).put("count", counts);
                        // After the new count is stored as an int at position, the list is rebuilt
                        // from all items, so unchanged items keep their counts.
                        activity.orderGoodsList = new ArrayList<HashMap<String, String>>();
                        float allCount = 0;
                        for (int i = 0; i < activity.goodsItems.size(); i++) {
                            HashMap<String, String> item = new HashMap<String, String>();

                            // gid and count are copied as strings, or as empty strings when blank.
                            // These checks call equals on the value, so every item needs both
                            // keys.
                            if (null != activity.goodsItems && null != activity.goodsItems.get(i) && !activity.goodsItems.get(i).get("gid").equals("")) {
                                item.put("gid", String.valueOf(activity.goodsItems.get(i).get("gid")));
                            } else {
                                item.put("gid", "");
                            }
                            if (null != activity.goodsItems && null != activity.goodsItems.get(i) && !activity.goodsItems.get(i).get("count").equals("")) {
                                item.put("count", String.valueOf(activity.goodsItems.get(i).get("count")));
                            } else {
                                item.put("count", "");
                            }
                            if (null != activity.goodsItems && null != activity.goodsItems.get(i) && activity.goodsItems.get(i).get("pid") != null && !activity.goodsItems.get(i).get("pid").equals("")) {
                                item.put("pid", String.valueOf(activity.goodsItems.get(i).get("pid")));
                            } else {
                                item.put("pid", "");
                            }
                            activity.orderGoodsList.add(item);

                           // count is parsed as a Float and cut to an int, so "2" and "2.0" both
                           // give 2 and "2.7" also gives 2.
                           int weight= (int) Float.parseFloat(String.valueOf(activity.goodsItems.get(i).get("count")));

                            // dprice when set and non-zero, otherwise price
                            float dbbprice = 0.0f;
                            if (null != activity.goodsItems && null != activity.goodsItems.get(i)
                                    && activity.goodsItems.get(i).get("dprice") != null
                                    && !activity.goodsItems.get(i).get("dprice").toString().equals("") && (Float.valueOf(activity.goodsItems.get(i).get("dprice").toString())!= 0.0f)) {
                                // Example: dprice "0", price "4.5" and count 2 add 9.0 through the
                                // price branch. An item whose prices are both zero or missing adds
                                // nothing.
                                dbbprice = Float.valueOf(activity.goodsItems.get(i).get("dprice").toString())*weight;

                            } else {
                                if (null != activity.goodsItems && null != activity.goodsItems.get(i)
                                        && activity.goodsItems.get(i).get("price") != null
                                        && !activity.goodsItems.get(i).get("price").toString().equals("") && (Float.valueOf(activity.goodsItems.get(i).get("price").toString())!= 0.0f)) {
                                    dbbprice = Float.valueOf(activity.goodsItems.get(i).get("price").toString())*weight;
                                }
                            }
                            allCount += dbbprice;
                        }

                        // allCount is the float sum over all items, and the total adds
                        // pointsDiscount once for the whole order, not once per item.
                        activity.orderPriceView.setText(activity.getResources().getString(R.string.currency_symbol) + activity.priceFormat.format(allCount));
                        float totalprice = allCount + activity.pointsDiscount;
                        activity.totalSumView.setText(activity.getResources().getString(R.string.currency_symbol) + activity.priceFormat.format(totalprice));
                    }
                }
                break;
            }
        } catch (Exception e) {
            // Any exception ends the update at that point. Lists and views already changed earlier
            // in this message keep their new values.
            e.printStackTrace();
        }
    }
}
