/*
 * Click listener bound to the image pager adapter; its onClick takes no action.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

class ImagePagerClickListener implements View.OnClickListener {
	final ImagePagerActivity.ImagePagerAdapter holder;

	ImagePagerClickListener(ImagePagerActivity.ImagePagerAdapter holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
	}
	
}
