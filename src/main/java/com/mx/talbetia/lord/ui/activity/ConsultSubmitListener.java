/*
 * Dialog button handler that turns the typed consultation text into a UASK request and runs it as
 * a background task. The request wraps mid, the login token and the text in a param map. That map
 * is serialised to JSON. The task's outcome goes to ConsultSubmitCallback. It receives this
 * listener, the task and the clicked dialog so it can reach the activity and dismiss the dialog.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

import com.mx.branenix.R;

import java.util.HashMap;

import app.config.AppConstants;
import app.config.AppState;
import app.task.TaskListener;
import app.task2.MessageConsultingTask;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.InputDialog;

class ConsultSubmitListener implements DialogInterface.OnClickListener {

    final MessageBoxActivity activity;
    private final InputDialog.Builder dialogInput;

    ConsultSubmitListener(MessageBoxActivity activity, InputDialog.Builder dialogInput) {
        this.activity = activity;
        this.dialogInput = dialogInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String content = this.dialogInput.getInputText().toString();
        // With empty input, no request is built and no task starts.
        if (content != null && !content.equals("")) {
            HashMap<String, Object> dataMap = new HashMap();
            dataMap.put("mid", AppConstants.mid);
            dataMap.put("token", AppState.loginInfo.get("token"));
            dataMap.put("ask", content);
            HashMap<String, Object> requestMap = new HashMap();
            requestMap.put("request", "UASK");
            requestMap.put("param", dataMap);
            // Example: for the text "hi" the JSON holds request "UASK" and a param object with
            // mid, token and ask "hi". Key order follows HashMap, not insertion order.
            String requestJson = JsonUtil.toJson(requestMap);
            MessageConsultingTask task = new MessageConsultingTask(this.activity.getResources().getString(R.string.consulting_is_submitted), this.activity, null, requestJson);
            // The callback keeps the task itself so it can read resultCode once the task finishes.
            task.execute(new TaskListener[]{new ConsultSubmitCallback(this, task, dialog)});
        }
    }
}
