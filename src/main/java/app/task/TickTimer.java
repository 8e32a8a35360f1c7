package app.task;

import android.os.Handler;

/**
 * Countdown driven by delayed Handler messages on the constructing thread's Looper. The first tick
 * arrives one interval after start().
 */
public abstract class TickTimer {
    private static final int WHAT_TICK = 1;
    long totalTime;
    final long interval;
    long remaining;
    private Handler handler = new TickHandler(this);

    public TickTimer(long totalTime, long interval) {
        this.totalTime = totalTime;
        this.interval = interval;
        this.remaining = totalTime;
    }

    public abstract void onTick(long millisLeft, int percentDone);

    public abstract void onFinish();

    public final void cancel() {
        handler.removeMessages(WHAT_TICK);
    }

    public final void tickNow() {
        // Jumps ahead of the queue and still subtracts a full interval from remaining.
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(WHAT_TICK));
    }

    /**
     * Like cancel, this only drops pending ticks and keeps remaining, so start() resumes from
     * where the timer stopped.
     */
    public final void pause() {
        handler.removeMessages(WHAT_TICK);
    }

    /**
     * If remaining is 0 or less, onFinish runs at once. Returns this so the call can be chained.
     */
    public final synchronized TickTimer start() {
        if (remaining <= 0) {
            onFinish();
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(WHAT_TICK), interval);
        }
        return this;
    }

}
