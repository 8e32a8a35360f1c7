/*
 * Runs after FetchBrandDataRunnable posts it, so requestData holds the newest reply. Only a code
 * 1000 reply changes brandData and hasBrandData; empty replies and other codes leave them as they
 * were.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.google.gson.internal.LinkedTreeMap;

/**
 * Parses the stored brand reply on the main thread once it has arrived and fills the main header
 * image.
 */
class ShowBrandHeaderRunnable implements Runnable {
	ShowBrandHeaderRunnable(BrandFragment brandFrag) {
		owner = brandFrag;
	}

	@Override
	public void run() {
		if (owner.requestData != null && !owner.requestData.equals("")) {
			HashMap<String, Object> map = (HashMap<String, Object>) JsonUtil.fromJson(
					owner.requestData, new BrandResponseType(this));
			if (map != null && !map.equals("") && map.get("code") != null
					&& !map.get("code").equals("")) {
				// Gson reads JSON numbers into Double, so code arrives as 1000.0; toString gives
				// 1000.0, which is parsed back and truncated to 1000.
				int code = (Double.valueOf(map.get("code").toString())).intValue();
				if (code == 1000) {
					owner.brandData = (LinkedTreeMap) map.get("result");
					if (owner.brandData != null && owner.brandData.size() != 0) {
						// A missing or empty pic keeps the current image, yet hasBrandData still
						// becomes true for any non-empty result.
						if (owner.brandData.get("pic") != null && !(owner.brandData.get("pic").toString().length() == 0)) {
							ViewAnimator.loadImage(owner.brandData.get("pic").toString(), owner.recommendedMainImage, null);
						}
						owner.hasBrandData = true;
					} else {
						owner.hasBrandData = false;
					}
				}
			}
		}		
	}

	final BrandFragment owner;
}
