/*
 * Lays its first two children one above the other and shifts both by moveLength, so a drag moves
 * the first page up and brings the second in from below. dispatchTouchEvent turns finger movement
 * into moveLength and requests a layout. On release it picks a direction in state and starts
 * MoveTimer, whose messages drive ScrollHandler, and onLayout stops the timer once state is 2. The
 * children and the size are captured at the first measure, where the pages get their touch
 * listeners.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Two stacked pages (two ScrollViews): pulling up at the bottom of the first page slides the
 * second one in, pulling down at the top of the second slides back. ScrollHandler steps the slide.
 */
public class ScrollViewContainer extends RelativeLayout {

    /** Offset of the first page; 0 shows the first page, -viewHeight the second. */
    float moveLength = 0;
    /** 0 sliding to the second page, 1 sliding back, 2 stopped. */
    int state = 2;
    /**
     * Height and width from the first measure only; they bound moveLength and place the pages in
     * the layout.
     */
    int viewHeight;
    int viewWidth;
    int currentPage = 0;
    /**
     * Gate the drag: the first page moves only while canPullUp is set, the second only while
     * canPullDown is set.
     */
    boolean canPullDown;
    boolean canPullUp;
    MoveTimer timer;

    private View topView;
    private View bottomView;
    private boolean measured = false;
    private float lastY;

    public ScrollViewContainer(Context context) {
        super(context);
        init();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        timer = new MoveTimer(new ScrollHandler(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // A new touch stops a running slide so the finger takes over from the timer.
                timer.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (currentPage == 0 && canPullUp) {
                    // Positive dy is a downward move, and the sum is clamped to -viewHeight..0.
                    // For example, -100 plus 30 gives -70, and with viewHeight 900, -880 minus 50
                    // stops at -900.
                    moveLength = Math.max(-viewHeight, Math.min(0, moveLength + dy));
                    requestLayout();
                } else if (currentPage == 1 && canPullDown) {
                    moveLength = Math.max(-viewHeight, Math.min(0, moveLength + dy));
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a page left part-way needs a slide; at 0 or -viewHeight nothing is
                // scheduled.
                if (moveLength != 0 && moveLength != -viewHeight) {
                    // past a third of the page the slide goes on, otherwise it returns
                    if (currentPage == 0) {
                        // With viewHeight 900, a release on the first page at -350 (past -300)
                        // keeps sliding to the second page, while -200 slides back. On the second
                        // page, -500 (above -600) returns to the first, and -700 goes on to the
                        // second.
                        state = moveLength <= -viewHeight / 3f ? 0 : 1;
                    } else {
                        state = moveLength >= -viewHeight * 2 / 3f ? 1 : 0;
                    }
                    timer.schedule(2);
                }
                break;
            default:
                break;
        }
        // Children still get every event so the scroll views scroll, and returning true keeps the
        // gesture coming to this container.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            measured = true;
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            if (getChildCount() >= 2) {
                topView = getChildAt(0);
                bottomView = getChildAt(1);
                bottomView.setOnTouchListener(new ScrollTopTouchListener(this));
                topView.setOnTouchListener(new ScrollBottomTouchListener(this));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (topView == null || bottomView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int offset = (int) moveLength;
        topView.layout(0, offset, viewWidth, offset + topView.getMeasuredHeight());
        bottomView.layout(0, offset + topView.getMeasuredHeight(), viewWidth,
                offset + topView.getMeasuredHeight() + bottomView.getMeasuredHeight());
        // Once the slide has been marked stopped, the next layout ends the ticking.
        if (state == 2 && timer != null) {
            timer.cancel();
        }
    }

    /**
     * Sends a message to the handler every period until cancelled.
     */
    static class MoveTimer {
        private final Handler handler;
        private Timer timer;

        MoveTimer(Handler handler) {
            this.handler = handler;
        }

        /**
         * Any earlier timer is cancelled first, so only one ticks at a time. The first message
         * goes at once, then one every period milliseconds.
         */
        void schedule(long period) {
            cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread; sending through the handler moves the step
                    // onto the handler's thread.
                    handler.obtainMessage().sendToTarget();
                }
            }, 0, period);
        }

        void cancel() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
