/*
 * Fills the home fragment's early-buy panel from the first entry of AppState.earlyBuyItems once a
 * BuyEarlyTask finishes. Apart from the result code, it reads the shared AppState list and nothing
 * else from the task. On code 1000 with items, it shows the panel and sets the picture, name,
 * struck-through original price and discount price. It then either sets lastTime and starts a
 * CountdownRunnable, or writes zero into the four countdown fields. Code 1001, an empty list, or
 * onFailure clears earlyBuyLoaded.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

import app.config.AppState;
import app.task.TaskListener;
import app.task3.BuyEarlyTask;

class FeaturedCallback implements TaskListener {
	private final BuyEarlyTask response;
	FeaturedCallback(HomeFragment activity, BuyEarlyTask response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		if (response.resultCode == 1000) {
			if (AppState.earlyBuyItems != null
					&& AppState.earlyBuyItems.size() != 0) {
				activity.startEarlyLayout.setVisibility(View.VISIBLE);
				// Each field is set only when its key is present, so a missing key leaves that
				// view's previous content.
				if (AppState.earlyBuyItems.get(0).get("picture") != null)
					activity.loadImage(
							AppState.earlyBuyItems.get(0).get("picture")
									.toString(),
							activity.startEarlyLog, null);
				if (AppState.earlyBuyItems.get(0).get("name") != null)
					activity.startEarlyDescribe
							.setText(AppState.earlyBuyItems.get(0).get("name")
									.toString());
				if (AppState.earlyBuyItems.get(0).get("price") != null) {
					activity.startEarlyOriginalPrice.setText("￥"
							+ AppState.earlyBuyItems.get(0)
									.get("price").toString());
					// Strikes through the original price.
					activity.startEarlyOriginalPrice.getPaint()
							.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
				if (AppState.earlyBuyItems.get(0).get("dprice") != null)
					activity.startEarlyDiscountPrice.setText("￥"
							+ AppState.earlyBuyItems.get(0)
									.get("dprice").toString());
				// Float.parseFloat runs before the integer parse, so a non-numeric time throws
				// NumberFormatException, and "0" or a negative value takes the zeroing branch.
				if ((AppState.earlyBuyItems.get(0).get("time") != null)
						&& (!AppState.earlyBuyItems.get(0)
								.get("time").equals(""))
						&& (Float.parseFloat(AppState.earlyBuyItems
								.get(0).get("time").toString()) > 0.0F)) {
					String timeString = AppState.earlyBuyItems.get(0)
									.get("time").toString()
									.replace(" ", "");
					// Only the integer part before the "." is kept. A value with no "." is
					// used whole. Multiplying by 1000 and then dividing by 1000 leaves whole
					// seconds, so "125.5" gives lastTime 125.
					long time = 1000L * Long.parseLong(timeString.indexOf(".") < 0 ? timeString
									: timeString.substring(0, timeString.indexOf(".")));
					activity.lastTime = (time / 1000L);
					// Only the first success here starts a thread. Later successes only reset
					// lastTime, which the running loop keeps decrementing.
					if (activity.loadThread == null) {
						activity.loadThread = new Thread(new CountdownRunnable(this));
						activity.loadThread.start();
					}
				} else {
					activity.startEarlyDay.setText("0");
					activity.startEarlyHour.setText("0");
					activity.startEarlyMinute.setText("0");
					activity.startEarlySecond.setText("0");
				}
			} else
				activity.earlyBuyLoaded = false;
		} else if (response.resultCode == 1001) {
			activity.earlyBuyLoaded = false;
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity.context, R.string.failure, Toast.LENGTH_SHORT)
				.show();
		activity.earlyBuyLoaded = false;
	}

	final HomeFragment activity;
}
