/*
 * On each touch, sets the container's canPullUp to true only when the ScrollView is at its very
 * bottom and the container is on page 0; otherwise it sets it to false.
 */
package com.mx.talbetia.lord.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollBottomTouchListener implements View.OnTouchListener {
	final ScrollViewContainer container;

	ScrollBottomTouchListener(ScrollViewContainer container) {
		this.container = container;
	}

	public boolean onTouch(View scrollView, MotionEvent event) {
		ScrollView sv = (ScrollView) scrollView;
		// The bottom is reached when scrollY equals the child's measured height minus the
		// ScrollView's own measured height.
		if (sv.getScrollY() == sv.getChildAt(0).getMeasuredHeight()
				- sv.getMeasuredHeight()) {
			if (container.currentPage == 0) {
				container.canPullUp = true;
			} else {
				container.canPullUp = false;
			}
		} else {
			container.canPullUp = false;
		}
		// Returning false leaves the event to the ScrollView, so it keeps scrolling normally.
		return false;
	}
}
