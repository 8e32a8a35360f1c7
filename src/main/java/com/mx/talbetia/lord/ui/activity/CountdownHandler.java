package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the early-buy countdown. Message 0 carries the remaining seconds as its obj.
 */
class CountdownHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A value of zero or less, or null, leaves the last digits on screen. A non-numeric obj throws
			// NumberFormatException.
			if (msg != null && msg.obj != null && Long.parseLong(msg.obj.toString()) > 0) {
				// Splits the remaining seconds into days, hours, minutes and seconds
				long time = Long.parseLong(msg.obj.toString());
				long hour = time / 3600;
				long minute = (time - 3600 * hour) / 60;
				long second = time - 3600 * hour - 60 * minute;
				// The day count is taken from the total hours. For example, 93784 s gives 26 h, 3
				// min and 4 s, which becomes 1 day and 2 h.
				long day = hour / 24;
				hour = hour - day * 24;
				activity.startEarlyDay.setText(Long.toString(day));
				// Hours, minutes and seconds are zero-padded to two digits. The day count is not
				// padded.
				if (hour < 10)
					activity.startEarlyHour.setText("0"
							+ Long.toString(hour));
				else
					activity.startEarlyHour
							.setText(Long.toString(hour));
				if (minute < 10)
					activity.startEarlyMinute.setText("0"
							+ Long.toString(minute));
				else
					activity.startEarlyMinute.setText(Long
							.toString(minute));
				if (second < 10)
					activity.startEarlySecond.setText("0"
							+ Long.toString(second));
				else
					activity.startEarlySecond.setText(Long
							.toString(second));
			}
			break;
		default:
			break;
		}
	}

	final HomeFragment activity;
	CountdownHandler(HomeFragment activity){
		this.activity = activity;
	}
}
