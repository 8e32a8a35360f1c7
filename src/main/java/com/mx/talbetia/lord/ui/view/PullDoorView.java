package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * A full-screen "door" laid over the home screen. The screen's touch listener scrolls it upward
 * with scrollTo and hides it once it is pushed far enough; a shorter push is released here, and
 * the door drops back to its closed position with a bounce.
 */
public class PullDoorView extends RelativeLayout {

    /**
     * The scroller uses a bounce interpolator, so the fall back to scroll 0 ends with a bounce.
     */
    private Scroller scroller;

    public PullDoorView(Context context) {
        super(context);
        init(context);
    }

    public PullDoorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullDoorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new BounceInterpolator());
    }

    /**
     * Consumes every touch so nothing reaches the screen below; on release, a door that is still
     * visible but partly scrolled up falls back to scroll 0.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE && !scroller.isFinished()) {
            // 手指又拖动了：停止回落动画，跟随手指
            scroller.forceFinished(true);
        }
        // A hidden door, or one already at 0, is left as it is.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && getVisibility() == VISIBLE && getScrollY() != 0) {
            // The delta of -scrollY returns the door to 0 over 1000 ms. For example, scrollY 400
            // gives dy -400.
            scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 1000);
            postInvalidate();
        }
        // 门板拦住下面首页的所有触摸
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the fall ends, which stops the postInvalidate loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
