package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroll view whose scrolling app.task.VScrollListener reports.
 */
public class VScrollView extends ScrollView {

    /**
     * Only the XML constructor exists, so this view is created by layout inflation.
     */
    public VScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
