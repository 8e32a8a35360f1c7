/*
 * Handles an order submission. On code 1000 it shows success, offers a share through ShareHelper
 * when the name, picture and share-URL texts are all present, and closes the screen. Other codes
 * and failures show the submit-failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import share.ShareHelper;
import app.task.TaskListener;
import app.task3.CheckOrderTask;
import com.mx.branenix.R;

class OrderShareCallback implements TaskListener {
    final MyPBCheckOrderActivity activity;
    private final CheckOrderTask response;
    OrderShareCallback(MyPBCheckOrderActivity paramMyPBCheckOrderActivity, CheckOrderTask paramCheckOrderTask) {
        activity=paramMyPBCheckOrderActivity;
        response=paramCheckOrderTask;
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity,activity.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            Toast.makeText(activity, activity.getResources().getString(R.string.order_submitted_successfully), Toast.LENGTH_SHORT).show();
               // ProductDetailCallback fills spareText2, 3 and 4 from the name, picture and
               // shareurl fields; if any of them is null or empty, the share is skipped but the
               // screen still closes.
               if(activity.spareText2!=null&& !activity.spareText2.equals("")&&activity.spareText3!=null&& !activity.spareText3.equals("")&&activity.spareText4!=null&& !activity.spareText4.equals("")){
                ShareHelper.share(activity,activity.spareText2,activity.spareText3,activity.spareText4);
                }
                 activity.finish();

        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
        }
    }

}
