/*
 * Fills MyPBCheckOrderActivity from a CheckOrderTask whose result map describes one item: allowed
 * pay types, picture, name, the money, price, surplus and type counts, and a shop id. Only
 * resultCode 1000 updates the screen; any other code or a failed task shows the failure toast. The
 * fields set here feed later steps: goodsCount goes to updateGoodsCount, and shopId is read by
 * ConfirmPaymentClickListener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.task.TaskListener;
import app.task3.CheckOrderTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

class PBCheckOrderCallback implements TaskListener {
    @Override
    public void onSuccess() {
        if (this.result.resultCode == 1000) {
            if (!(this.result.result == null || this.result.result.equals(""))) {
                // With no paytype, all three options and the bottom bar are hidden and payType
                // becomes "0".
                if (this.result.result.get("paytype") == null || this.result.result.get("paytype").equals("")) {
                    activity.bottomBarLayout.setVisibility(View.GONE);
                    activity.radioButton1.setVisibility(View.GONE);
                    activity.radioButton0.setVisibility(View.GONE);
                    activity.radioButton2.setVisibility(View.GONE);
                    activity.payType = "0";
                } else {
                    // Show one option per code found in paytype; the last one shown is preselected
                    activity.bottomBarLayout.setVisibility(View.VISIBLE);
                    activity.spareText0 = this.result.result.get("paytype").toString();
                    // indexOf matches anywhere in the string. Example: paytype "2,4" shows
                    // radioButton0 and then radioButton1, leaving radioButton1 checked and payType
                    // "2". A paytype such as "1" shows no option and leaves payType unchanged.
                    if (activity.spareText0.indexOf("5") != -1) {
                        activity.radioButton2.setVisibility(View.VISIBLE);
                        activity.radioButton2.setChecked(true);
                        activity.payType = "3";
                    } else {
                        activity.radioButton2.setVisibility(View.GONE);
                    }
                    if (activity.spareText0.indexOf("2") != -1 || activity.spareText0.indexOf("3") != -1) {
                        activity.radioButton0.setVisibility(View.VISIBLE);
                        activity.radioButton0.setChecked(true);
                        activity.payType = "1";
                    } else {
                        activity.radioButton0.setVisibility(View.GONE);
                    }
                    if (activity.spareText0.indexOf("4") != -1) {
                        activity.radioButton1.setVisibility(View.VISIBLE);
                        activity.radioButton1.setChecked(true);
                        activity.payType = "2";
                    } else {
                        activity.radioButton1.setVisibility(View.GONE);
                    }
                }
                // With no picture an empty string is still passed to loadImage.
                String str = "";
                if (!(this.result.result.get("picture") == null || this.result.result.get("picture").equals(""))) {
                    str = this.result.result.get("picture").toString();
                }
                ViewAnimator.loadImage(str, activity.goodsImage, ImageView.ScaleType.FIT_CENTER);
                if (!(this.result.result.get("name") == null || this.result.result.get("name").equals(""))) {
                    activity.goodsDescribe.setText(this.result.result.get("name").toString());
                }
                // Each count is copied only when it parses to a value above 0, and it is truncated
                // to int: price "12.9" gives spareCount 12. Missing or non-positive values leave
                // the field unchanged, and a non-numeric value makes parseFloat throw
                // NumberFormatException.
                float currentCount = 0.0f;
                if (!(this.result.result.get("money") == null || this.result.result.get("money").equals("") || this.result.result.get("money").toString().length() == 0 || Float.parseFloat(this.result.result.get("money").toString()) <= 0.0f)) {
                    currentCount = Float.parseFloat(this.result.result.get("money").toString());
                    activity.goldBalance = (int) currentCount;
                }
                if (!(this.result.result.get("price") == null || this.result.result.get("price").equals("") || this.result.result.get("price").toString().length() == 0 || Float.parseFloat(this.result.result.get("price").toString()) <= 0.0f)) {
                    currentCount = Float.parseFloat(this.result.result.get("price").toString());
                    activity.spareCount = (int) currentCount;
                }
                activity.goodsPrice.setText(String.format(activity.getResources().getString(R.string.the_total_required2), new Object[]{Integer.valueOf(activity.spareCount)}));
                if (!(this.result.result.get("surplus") == null || this.result.result.get("surplus").equals("") || this.result.result.get("surplus").toString().length() == 0 || Float.parseFloat(this.result.result.get("surplus").toString()) <= 0.0f)) {
                    currentCount = Float.parseFloat(this.result.result.get("surplus").toString());
                    activity.maxCount = (int) currentCount;
                }
                activity.remainingNumber.setText(String.valueOf(activity.maxCount));
                if (!(this.result.result.get("type") == null || this.result.result.get("type").equals("") || this.result.result.get("type").toString().length() == 0 || Float.parseFloat(this.result.result.get("type").toString()) <= 0.0f)) {
                    currentCount = Float.parseFloat(this.result.result.get("type").toString());
                    activity.unitPrice = (int) currentCount;
                }
                // This overrides the bottom-bar visibility set above. With stock left, the bar is
                // shown unless spareText0 is empty or exactly "1"; with no stock it is hidden and
                // goodsCount is 0. spareText0 keeps its earlier value when paytype was missing.
                if (activity.maxCount > 0) {
                    activity.goodsCount = 1;
                    if (activity.spareText0 == null || activity.spareText0.equals("") || activity.spareText0.length() == 0 || activity.spareText0.equals("1")) {
                        activity.bottomBarLayout.setVisibility(View.GONE);
                    } else {
                        activity.bottomBarLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.goodsCount = 0;
                    activity.bottomBarLayout.setVisibility(View.GONE);
                }
                activity.updateGoodsCount(activity.goodsCount);
                // shopId keeps its earlier value when bid is absent.
                if (!(this.result.result.get("bid") == null || this.result.result.get("bid").equals(""))) {
                    activity.shopId = this.result.result.get("bid").toString();
                }
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }

    final MyPBCheckOrderActivity activity;
    private final CheckOrderTask result;

    PBCheckOrderCallback(MyPBCheckOrderActivity activity, CheckOrderTask result) {
        this.activity = activity;
        this.result = result;
    }
}
