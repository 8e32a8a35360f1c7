/*
 * Advances the container's slide by one step per message. In state 0, moveLength drops by 6.5
 * until it reaches -viewHeight, then state becomes 2 and page becomes 1. In state 1, it rises to
 * 0, then state becomes 2 and page becomes 0. Any other state cancels the container's timer.
 */
package com.mx.talbetia.lord.ui.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final ScrollViewContainer container;

	ScrollHandler(ScrollViewContainer container) {
		this.container = container;
	}

	@Override
	public void handleMessage(Message message) {
		if (container.moveLength != 0.0F) {
			if (container.state == 0) {
				container.moveLength = container.moveLength - 6.5F;
				// Clamps the overshoot, for example with viewHeight 800: -795 minus 6.5 gives
				// -801.5, which becomes -800.
				if (container.moveLength <= -container.viewHeight) {
					container.moveLength = (-container.viewHeight);
					container.state = 2;
					container.currentPage = 1;
				}
			} else if (container.state == 1) {
				container.moveLength = container.moveLength + 6.5F;
				if (container.moveLength >= 0.0F) {
					container.moveLength = 0.0F;
					container.state = 2;
					container.currentPage = 0;
				}
			} else {
				container.timer.cancel();
			}
		}
		// Runs on every message, even when moveLength is 0, so the container lays out again with
		// the current offset.
		container.requestLayout();
	}
}
