/*
 * Thread that sends one message to the handler, with what set to 1 and the row position as obj.
 * The position is boxed as an Integer, which is the type VideoReadyHandler casts it back to. The
 * message is handled on the handler's own thread.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 准备执行播放
 *
 */
class VideoPlayThread extends Thread {
    final VideoClickListener listener;
    private final int position;
    private final Handler handler;

    VideoPlayThread(VideoClickListener listener, int position, Handler handler) {
        this.listener = listener;
        this.position = position;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        Message msg = new Message();
        msg.obj = position;
        msg.what = 1;
        handler.sendMessage(msg);
    }
}
