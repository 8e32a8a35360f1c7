package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * Rotates headlines. Each message 1 advances currentIndex through items, wrapping to 0, and writes
 * that headline with highlightSpan into headlinesView. It then reposts itself after 3000 ms unless
 * stopped is set.
 */
class MarqueeHandler extends Handler {

    final PanicBuyingActivity activity;
    MarqueeHandler(PanicBuyingActivity paramPanicBuyingActivity) { activity=paramPanicBuyingActivity; }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A null or empty list ends the loop, because no repost is sent.
                if (activity.items != null && activity.items.size() > 0) {
                    activity.currentIndex++;
                    // Example: with 3 items and currentIndex 2, the index becomes 3 and wraps to
                    // 0.
                    if(activity.currentIndex == activity.items.size()){
                        activity.currentIndex = 0;
                    }
                    activity.headlinesView.reset();
                    String prefix = activity.items.get(activity.currentIndex).toString();
                    SpannableStringBuilder spannable = new SpannableStringBuilder(prefix);
                    // Highlights characters 2 to 13, limited to the length of the headline.
                    spannable.setSpan(activity.highlightSpan, Math.min(2, prefix.length()),
                            Math.min(13, prefix.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    activity.headlinesView.setText(spannable);
                    spannable.clear();
                    // Setting stopped halts the rotation after the current message.
                    if(!activity.stopped){
                        activity.handler.sendEmptyMessageDelayed(1, 3000);
                    }
                }
                break;

            default:
                break;
        }
    }
}
