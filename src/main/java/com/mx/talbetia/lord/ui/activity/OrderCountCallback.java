/*
 * Fills MyCenterFragment's order-count labels from an ApiResponse whose data maps status keys to
 * counts: "unpay" goes to noPayCount, "wait" to noDeliveryCount and "road" to noGoodsCount, while
 * the evaluation and refund counts are set to "0". The data is also kept in orderStatusMap, which
 * UserInfoHandler checks before asking again. On code 1001 or a failure, requested is cleared so a
 * later handler pass can send the request again.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;
import app.task3.ApiResponse;

class OrderCountCallback implements TaskListener {
    final MyCenterFragment activity;
    private final ApiResponse response;

    OrderCountCallback(MyCenterFragment myCenterFragment, ApiResponse response) {
        this.activity = myCenterFragment;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        if (this.response.code == 1000) {
            // Stored before the emptiness check, so null data leaves orderStatusMap null.
            this.activity.orderStatusMap = this.response.data;
            if (!(this.activity.orderStatusMap == null || this.activity.orderStatusMap.size() == 0)) {
                String orgString;
                // Each count is parsed as a float and truncated, so "3.0" shows as "3". A missing
                // key leaves its count as it was.
                if (!(this.activity.orderStatusMap.get("unpay") == null || this.activity.orderStatusMap.get("unpay").toString().length() == 0 || this.activity.orderStatusMap.get("unpay").toString().equals(""))) {
                    orgString = this.activity.orderStatusMap.get("unpay").toString();
                    // Truncation drops the fraction, so "12.7" shows as "12". Text that
                    // Float.parseFloat cannot read throws NumberFormatException out of onSuccess.
                    this.activity.noPayCount.setText(String.valueOf((int) Float.parseFloat(orgString)));
                }
                if (!(this.activity.orderStatusMap.get("wait") == null || this.activity.orderStatusMap.get("wait").toString().length() == 0 || this.activity.orderStatusMap.get("wait").toString().equals(""))) {
                    orgString = this.activity.orderStatusMap.get("wait").toString();
                    this.activity.noDeliveryCount.setText(String.valueOf((int) Float.parseFloat(orgString)));
                }
                if (!(this.activity.orderStatusMap.get("road") == null || this.activity.orderStatusMap.get("road").toString().length() == 0 || this.activity.orderStatusMap.get("road").toString().equals(""))) {
                    orgString = this.activity.orderStatusMap.get("road").toString();
                    this.activity.noGoodsCount.setText(String.valueOf((int) Float.parseFloat(orgString)));
                }
                this.activity.noEvaluationCount.setText("0");
                this.activity.noRefundCount.setText("0");
            }
        } else if (this.response.code == 1001) {
            // Other codes leave requested set.
            this.activity.requested = false;
        }
    }

    @Override
    public void onFailure() {
        this.activity.requested = false;
    }
}
