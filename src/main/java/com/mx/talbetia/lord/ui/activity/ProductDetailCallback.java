/*
 * Fills the check-order screen from the order-detail response. On result code 1000 it copies the
 * address into the activity and its text views and loads the goods picture. It also stores the
 * name, picture, share URL, count, bid and id in activity fields that the confirmation and share
 * code read later. Other codes and failures show the generic failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import app.task.TaskListener;
import app.task3.CheckOrderTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

class ProductDetailCallback implements TaskListener {
    final MyPBCheckOrderActivity activity;
    private final CheckOrderTask response;

    ProductDetailCallback(MyPBCheckOrderActivity paramMyPBCheckOrderActivity, CheckOrderTask paramCheckOrderTask) {
        activity=paramMyPBCheckOrderActivity;
        response=paramCheckOrderTask;
    }


    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            if (response.result != null && !response.result.equals("")) {

                //收货地址信息
                if (response.result != null && response.result.get("address") != null && !response.result.get("address").equals("")) {
                    // The address is replaced only when the response has one; otherwise any
                    // earlier addressMap stays in place and is shown again below.
                    activity.addressMap = (LinkedTreeMap) response.result.get("address");
                }

                if(activity.addressMap!=null&&!activity.addressMap.equals("")){
                    // A leading tab is added before the receiver and phone; the casts require
                    // string values in the map.
                    activity.nameText.setText("\t"+(String) activity.addressMap.get("receiver"));
                    activity.phoneText.setText("\t"+(String) activity.addressMap.get("phone"));
                    activity.addressText.setText((CharSequence) activity.addressMap.get("address"));

                    // addressId comes from the aid entry and is set only together with the
                    // displayed address.
                    activity.addressId=(String) activity.addressMap.get("aid");
                }

                //商品信息
                String imageUrl = "";
                if (response.result.get("picture") != null && !response.result.get("picture").equals("")) {
                    imageUrl = response.result.get("picture").toString();
                    activity.spareText3 = response.result.get("picture").toString();
                }
                // loadImage is called with an empty URL when the response has no picture.
                ViewAnimator.loadImage(imageUrl, activity.goodsImage, ImageView.ScaleType.FIT_CENTER);
                if (response.result.get("name") != null && !response.result.get("name").equals("")) {
                    activity.spareText2 = response.result.get("name").toString();
                    activity.goodsDescribe.setText(response.result.get("name").toString());
                }

                if (response.result.get("shareurl") != null && !response.result.get("shareurl").equals("")) {
                    activity.spareText4 = response.result.get("shareurl").toString();
                }

                // time is parsed as a float and truncated for display, so "3.0" shows 3 and "2.7"
                // shows 2. A zero, negative or empty value leaves goodsNum unchanged, and a
                // non-numeric value makes parseFloat throw.
                if (response.result.get("time") != null && !response.result.get("time").equals("")&&response.result.get("time").toString().length()!=0&&Float.parseFloat(response.result.get("time").toString())>0) {
                    int count=(int)Float.parseFloat(response.result.get("time").toString());

                    activity.goodsNum.setText(count+"");
                }
                if (response.result.get("bid") != null && !response.result.get("bid").equals("")) {
                    // shopId is the value ConfirmPayListener submits with the order.
                    activity.shopId = response.result.get("bid").toString();
                }
                if (response.result.get("id") != null && !response.result.get("id").equals("")) {
                    activity.spareText1 = response.result.get("id").toString();
                }

            }

        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }
    }

}
