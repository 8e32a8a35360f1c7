package app.task;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler{
 
	    final TickTimer timer;

	    TickHandler(TickTimer timer) {
	        super();
	        this.timer = timer;
	    }

	    @Override
	    public void handleMessage(final Message msg) {
	        // Locks the same monitor as TickTimer.start(), so a tick and a start never interleave.
	        synchronized (timer) {
	            if (msg.what == 1) {
	                // Example with total 10000 and interval 3000: ticks report 7000 (30%) and 4000
	                // (60%). At 1000 left the next step is shortened to a 1000 ms delay, and the
	                // following message finishes the timer.
	                timer.remaining -= timer.interval;
	                if (timer.remaining <= 0) {
	                    timer.onFinish();
	                } else if (timer.remaining < timer.interval) {
	                    // The last partial step fires without an onTick call.
	                    sendMessageDelayed(obtainMessage(1), timer.remaining);
	                } else {
	                    long useTime = timer.totalTime - timer.remaining;
	                    timer.onTick(timer.remaining,
	                            new Long(100 * useTime / timer.totalTime).intValue());
	                    sendMessageDelayed(obtainMessage(1), timer.interval);
	                }
	            }
	        }
	    }
	}
