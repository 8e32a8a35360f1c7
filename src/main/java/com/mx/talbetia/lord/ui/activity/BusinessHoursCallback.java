/*
 * Handles a GetBusinessTask reply for StoreHomeFragment. The task's list is published to
 * AppState.businessHours and also stored in the fragment's goodsList. Code 1000 then hides
 * businessView. Code 1001 shows businessView and opens a BusinessHoursDialog with one row per time
 * range. The dialog's only button closes it through DismissDialogListener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import app.task2.GetBusinessTask;
import app.task.TaskListener;
import com.mx.talbetia.lord.common.util.TimeFormatUtil;
import com.mx.talbetia.lord.ui.view.BusinessHoursDialog;
import com.mx.branenix.R;
import app.config.AppState;

/**
 * Task listener for the business-hours request; onSuccess handles a reply by result code and
 * onFailure shows a failure toast.
 */
class BusinessHoursCallback implements TaskListener {
    private final GetBusinessTask task;
    final StoreHomeFragment fragment;

    BusinessHoursCallback(StoreHomeFragment paramStoreHomeFragment, GetBusinessTask task) {
        this.fragment = paramStoreHomeFragment;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // On every success, whatever the result code, AppState.businessHours ends up as the task's
        // list, which may be null.
        if (AppState.businessHours != null)
            AppState.businessHours = null;
        AppState.businessHours = this.task.resultList;
        if (this.task.resultCode == 1000) {
            this.fragment.businessView.setVisibility(View.GONE);
            this.fragment.goodsList = this.task.resultList;
        } else if (this.task.resultCode == 1001) {
            this.fragment.businessView.setVisibility(View.VISIBLE);
            this.fragment.goodsList = this.task.resultList;
            BusinessHoursDialog.Builder localBuilder = new BusinessHoursDialog.Builder(this.fragment.context);
            StringBuffer localStringBuffer = new StringBuffer();
            // With no entries, the dialog shows a fixed notice string instead of a table.
            if ((this.fragment.goodsList == null) || (this.fragment.goodsList.equals("")) || (this.fragment.goodsList.size() == 0)) {
                localBuilder.setBusinessHours("店主没有标明营业时间");
            } else {
                // A header row comes first, then one row for each entry, with columns padded by
                // tab characters.
                localStringBuffer.append("\t\t开始\t\t\t~\t\t结束\n");
                for (int i = 0; i < this.fragment.goodsList.size(); i++) {
                    // Each entry is a Gson LinkedTreeMap whose "start" and "end" values must be
                    // String. A non-String value fails the cast, and non-numeric text makes
                    // parseInt throw NumberFormatException. TimeFormatUtil.formatTime turns each
                    // int into the displayed text.
                    int j = Integer.parseInt((String) ((LinkedTreeMap) this.fragment.goodsList.get(i)).get("start"));
                    int k = Integer.parseInt((String) ((LinkedTreeMap) this.fragment.goodsList.get(i)).get("end"));
                    localStringBuffer.append("\n");
                    localStringBuffer.append("\t\t");
                    localStringBuffer.append(TimeFormatUtil.formatTime(j));
                    localStringBuffer.append("\t\t~\t\t");
                    localStringBuffer.append(TimeFormatUtil.formatTime(k));
                    localStringBuffer.append("\n");
                }
                localBuilder.setBusinessHours(localStringBuffer.toString());
            }
            // The cancel-labelled button only dismisses the dialog. The listener is given this
            // callback but keeps nothing.
            localBuilder.setButton(this.fragment.getResources().getString(R.string.cancel), new DismissDialogListener(this));
            localBuilder.create().show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.fragment.context, this.fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
