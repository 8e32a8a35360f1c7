/*
 * Lets the user swipe doorView upward on the home shop screen. Down records the start Y, and move
 * scrolls the view by the upward distance. Up either hides the view, when the swipe covers more
 * than a quarter of the screen height, or scrolls it back. The touch coordinates live on the
 * activity, so the three actions share them.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import app.config.AppState;

class ShopSwipeTouchListener implements View.OnTouchListener {
	private final Scroller scroller;
	final HomeShopActivity activity;

	ShopSwipeTouchListener(HomeShopActivity activity, Scroller scroller) {
		this.activity = activity;
		this.scroller = scroller;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchStartY = (int) event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			activity.touchCurrentY = (int) event.getY();
			activity.touchOffsetY = activity.touchCurrentY - activity.touchStartY;
			
			if (activity.touchOffsetY < 0) {
				// Upward movement gives a negative offset; scrolling to its negation, for example
				// after a 120 px upward drag, shifts the content up by 120.
				activity.doorView.scrollTo(0, -activity.touchOffsetY);
			}
			
			break;
		case MotionEvent.ACTION_UP:
			activity.touchCurrentY = (int) event.getY();
			activity.touchOffsetY = activity.touchCurrentY - activity.touchStartY;
			
			if (activity.touchOffsetY < 0) {
				// Example: with screenHeight 1600 the threshold is 400, so a 401 px upward swipe
				// hides the view.
				if (Math.abs(activity.touchOffsetY) > activity.screenHeight / 4) {
					scroller.startScroll(0, activity.doorView.getScrollY(), 0, activity.screenHeight, 450);						// 隐藏
					activity.doorView.setVisibility(View.GONE);
					
					// 弹出支付方式框
					if (AppState.loginInfo != null && null != AppState.loginInfo.get("token") && !AppState.loginInfo.get("token").equals("")) {
						// The pay-way request is made only for a logged-in user with a non-empty
						// token.
						activity.getPayWayData(activity.doorView);
					}
				}
				else {
					scroller.startScroll(0, activity.doorView.getScrollY(), 0, -activity.doorView.getScrollY(), 2000);
					activity.doorView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
					activity.doorView.postInvalidate();
				}
			}
			Log.i("onTouchEvent", "ACTION_UP");
			break;
		}
		return activity.doorView.onTouchEvent(event);
	}

}
