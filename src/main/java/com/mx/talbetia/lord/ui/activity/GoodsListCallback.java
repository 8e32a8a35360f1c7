/*
 * Fills the home fragment's brand-street section from a StoreListTask result: images for seven
 * slots and names for slots two and three. On code 1000 with results, it stores them in shopList
 * and walks them in order. Code 1001 or empty results clear shopsLoaded, and onFailure clears it
 * as well. Shops 0 to 2 use the picture and name of their nested "good" map when those are
 * non-empty, and fall back to the shop's own pic and app_name. Shops 3 to 6 use the shop pic.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.branenix.R;

import com.google.gson.internal.LinkedTreeMap;
import app.task.TaskListener;
import app.task3.StoreListTask;

class GoodsListCallback implements TaskListener {
	private final StoreListTask response;
	GoodsListCallback(HomeFragment activity, StoreListTask response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		if (response.resultCode == 1000) {
			if (response.results != null
					&& response.results.size() != 0) {
				activity.shopList = response.results;
				LinkedTreeMap localDataMap = null;
				// The loop stops at the first shop whose pic is null or empty, so later shops stay
				// unshown even when they have pictures. For example, if shop 2 has no pic, only
				// slots 1 and 2 are filled.
				for (int i = 0; i < activity.shopList.size()
						&& activity.shopList != null
						&& activity.shopList.get(i).get("pic") != null
						&& !activity.shopList.get(i).get("pic").equals(""); i++) {
					if ((i == 0) || (i == 1) || (i == 2)) {
						// The first three shops prefer the picture and name of their featured good
						localDataMap = null;
						// The featured good is cast to LinkedTreeMap, so any other non-empty value
						// throws ClassCastException.
						if ((activity.shopList.get(i).get("good") != null)
								&& (!activity.shopList.get(i).get("good")
										.equals("")))
							localDataMap = (LinkedTreeMap) activity.shopList
									.get(i).get("good");
						// The good's pic wins over the shop pic. The fallback shop pic is already
						// known to be non-empty from the loop condition. The pic is cast to
						// String, so a non-string value throws ClassCastException.
						if ((localDataMap != null)
								&& (localDataMap.get("pic") != null)
								&& (!((String) localDataMap.get("pic")).equals(""))) {
							if (i == 0) {
								activity.loadImage(
										(String) localDataMap.get("pic"),
										activity.brandStreetLog1, null);
							} else if (i == 1) {
								activity.loadImage(
										(String) localDataMap.get("pic"),
										activity.brandStreetLog2, null);
							} else if (i == 2) {
								activity.loadImage(
										(String) localDataMap.get("pic"),
										activity.brandStreetLog3, null);
							}
						} else if (i == 0) {
							activity.loadImage(
									activity.shopList.get(i).get("pic")
											.toString(),
									activity.brandStreetLog1, null);
						} else if (i == 1) {
							activity.loadImage(
									activity.shopList.get(i).get("pic")
											.toString(),
									activity.brandStreetLog2, null);
						} else if (i == 2) {
							activity.loadImage(
									activity.shopList.get(i).get("pic")
											.toString(),
									activity.brandStreetLog3, null);
						}
						// No name view is set for index 0, so the first shop's name is left
						// untouched. For indices 1 and 2, app_name is used only when the good has
						// no non-empty name.
						if ((localDataMap != null) && (localDataMap.get("name") != null)
								&& (!((String) localDataMap.get("name")).equals(""))) {
							if (i == 1) {
								activity.brandStreetName2
										.setText((CharSequence) localDataMap
												.get("name"));
							} else if (i == 2) {
								activity.brandStreetName3
										.setText((CharSequence) localDataMap
												.get("name"));
							}
						} else if ((activity.shopList.get(i).get("app_name") != null)
								&& (!activity.shopList.get(i).get("app_name")
										.equals(""))) {
							if (i == 1) {
								activity.brandStreetName2
										.setText(activity.shopList
												.get(i).get("app_name")
												.toString());
							} else if (i == 2) {
								activity.brandStreetName3
										.setText(activity.shopList
												.get(i).get("app_name")
												.toString());
							}
						}
					} else if (i == 3) {
						activity.loadImage(
								activity.shopList.get(i).get("pic").toString(),
								activity.brandStreetLog4, null);
					} else if (i == 4) {
						activity.loadImage(
								activity.shopList.get(i).get("pic").toString(),
								activity.brandStreetLog5, null);
					} else if (i == 5) {
						activity.loadImage(
								activity.shopList.get(i).get("pic").toString(),
								activity.brandStreetLog6, null);
					} else if (i == 6) {
						activity.loadImage(
								activity.shopList.get(i).get("pic").toString(),
								activity.brandStreetLog7, null);
					} else {
						// An eighth shop, at index 7, returns from onSuccess, so entries past
						// seven are ignored.
						return;
					}
				}
			} else
				activity.shopsLoaded = false;
		} else if (response.resultCode == 1001) {
			activity.shopsLoaded = false;
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity.context, R.string.failure, Toast.LENGTH_SHORT)
				.show();
		// onFailure always reports failure and clears the flag.
		activity.shopsLoaded = false;
	}

	final HomeFragment activity;
}
