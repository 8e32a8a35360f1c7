/*
 * On each touch, sets the container's canPullDown to true only when the ScrollView is scrolled to
 * the top (scrollY 0) and the container is on page 1. Otherwise it sets it to false. Returning
 * false lets the ScrollView keep handling the touch.
 */
package com.mx.talbetia.lord.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollTopTouchListener implements View.OnTouchListener {
	final ScrollViewContainer container;

	ScrollTopTouchListener(ScrollViewContainer container) {
		this.container = container;
	}

	public boolean onTouch(View scrollView, MotionEvent event) {
		ScrollView sv = (ScrollView) scrollView;
		if (sv.getScrollY() == 0) {
			if (container.currentPage == 1) {
				container.canPullDown = true;
			} else {
				container.canPullDown = false;
			}
		} else {
			container.canPullDown = false;
		}
		return false;
	}
}
