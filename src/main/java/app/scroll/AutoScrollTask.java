package app.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import app.listing.LoopPagerAdapter;

import java.util.List;
import java.util.TimerTask;

/**
 * run() executes on the Timer thread, so it only posts a message. The scroll itself happens on the
 * handler's thread.
 */
public class AutoScrollTask extends TimerTask {

    @SuppressLint("HandlerLeak")
    private Handler handler = new ScrollHandler(this);
    ListView listView;

    public AutoScrollTask(Context context, ListView listView, List<String> list) {
        this.listView = listView;
        // Replaces any adapter already set on the list.
        this.listView.setAdapter(new LoopPagerAdapter(context, list));
    }

    @Override
    public void run() {
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }
}
