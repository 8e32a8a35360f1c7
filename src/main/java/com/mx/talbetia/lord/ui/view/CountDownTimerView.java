/*
 * Countdown display that splits the remaining milliseconds reported by TickTimer into days, hours,
 * minutes and seconds, and writes each into its own TextView. Hours, minutes and seconds are
 * zero-padded to two digits, while days are not. onFinish resets the display to 0, 00, 00, 00.
 */
package com.mx.talbetia.lord.ui.view;

import android.widget.TextView;

import app.task.TickTimer;

public class CountDownTimerView extends TickTimer{
	
	private TextView dayView;
	private TextView hourView;
	private TextView minuteView;
	private TextView secondView;
	
	/**
	 * This constructor leaves the four views null; only the six-argument constructor assigns them.
	 */
	public CountDownTimerView(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public CountDownTimerView(long millisInFuture, long countDownInterval, TextView dayView, TextView hourView, TextView minuteView, TextView secondView) {
		super(millisInFuture, countDownInterval);
		
		this.dayView = dayView;
		this.hourView = hourView;
		this.minuteView = minuteView;
		this.secondView = secondView;
	}

	@Override
	public void onTick(long leftMilliSecond, int step) {
	    // Example: 90061000 ms gives 90061 s and 25 total hours, which splits into day 1, hour 1
	    // (25 - 24), minute 1 and second 1.
	    long second = leftMilliSecond / 1000; //秒
	    long totalHours = second / 3600;
	    long day = totalHours / 24;
	    long hour = totalHours - day * 24;  //小时
	    long minutes = (second - totalHours * 3600) / 60; //分钟
	    second = second - totalHours * 3600 - minutes * 60; //秒

	    dayView.setText(Long.toString(day));
		if(hour < 10) {
			hourView.setText("0" + Long.toString(hour));
		} else {
			hourView.setText(Long.toString(hour));
		}
		if(minutes < 10) {
			minuteView.setText("0" + Long.toString(minutes));
		} else {
			minuteView.setText(Long.toString(minutes));
		}
		if(second < 10) {
			secondView.setText("0" + Long.toString(second));
		} else {
			secondView.setText(Long.toString(second));
		}
	}
	
	@Override
	public void onFinish() {
		dayView.setText("0");
		hourView.setText("00");
		minuteView.setText("00");
		secondView.setText("00");
	}
	
}
