package app.scroll;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

class ScrollHandler extends Handler{
    
        final AutoScrollTask owner;

        ScrollHandler(AutoScrollTask owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            ListView listView = owner.listView;
            // Moves 2 px per message with no animation, so the scroll speed is 2 px per timer
            // period.
            listView.smoothScrollBy(2, 0);
        }
    }
