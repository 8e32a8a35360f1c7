// Stand-in for the Baidu voice recognition dialog (not served by any registry). It is a device: what it
// "hears" is the text given by the system property "mall.voice", handed to the listener as the single
// result under "results_recognition" on the main thread when the dialog is shown; without it the dialog
// reports nothing.
package com.baidu.voicerecognition.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

public class BaiduASRDigitalDialog {
    private DialogRecognitionListener listener;

    public BaiduASRDigitalDialog(Context context) {
    }

    public void setDialogRecognitionListener(DialogRecognitionListener listener) {
        this.listener = listener;
    }

    /**
     * No dialog appears, unlike the SDK, which shows its listening window.
     */
    public void show() {
        final String heard = System.getProperty("mall.voice");
        if (heard == null || listener == null) {
            return;
        }
        final DialogRecognitionListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle results = new Bundle();
                results.putStringArrayList("results_recognition", new ArrayList<String>(Collections.singletonList(heard)));
                target.onResults(results);
            }
        });
    }
}
