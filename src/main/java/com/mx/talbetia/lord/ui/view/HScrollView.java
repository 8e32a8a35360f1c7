/*
 * Forwards horizontal scroll position changes to one optional listener, which is called after the
 * scroll view has handled the change itself.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import app.task.HScrollListener;

public class HScrollView extends HorizontalScrollView {

    private HScrollListener scrollListener = null;
    /**
     * The ViewPager argument is not stored or used.
     */
    public HScrollView(Context context,ViewPager view) {
        super(context);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null)
        {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public void setScrollViewListener(HScrollListener scrollViewListener)
    {
        this.scrollListener = scrollViewListener;
    }
}
