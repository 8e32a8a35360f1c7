/*
 * On the confirm button of SpecSelectPopup, animates the button, sends the selected spec's id to
 * the handler as message what=1 with a "gid" string, then dismisses the popup.
 */
package app.popup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

class SpecConfirmListener implements View.OnClickListener {
    final SpecSelectPopup popup;

    SpecConfirmListener(SpecSelectPopup popup,
                        ArrayList list, Handler handler) {
        this.popup = popup;
        this.list = list;
        this.handler = handler;
    }

    private final ArrayList list;
    private final Handler handler;

    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(popup.confirmButton, 0.95f);
        Message msg = new Message();
        Bundle b = new Bundle();// 存放数据
        // Reads the entry at popup.selectedIndex; a null list, a null entry, or a null or empty id
        // all send an empty gid, so the handler must accept "".
        if (list != null && list.get(popup.selectedIndex) != null && ((LinkedTreeMap<String, String>) list.get(popup.selectedIndex)).get("id") != null && !((LinkedTreeMap<String, String>) list.get(popup.selectedIndex)).get("id").equals("")) {
            b.putString("gid", ((LinkedTreeMap<String, String>) list.get(popup.selectedIndex)).get("id"));
        } else {
            b.putString("gid", "");
        }
        msg.setData(b);
        msg.what = 1;
        handler.sendMessage(msg);
        popup.dismiss();
    }
}
