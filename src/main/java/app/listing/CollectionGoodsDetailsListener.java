/*
 * Opens GoodsDetailsActivity for the tapped row after a click animation on its image. It passes
 * the row's gid and a from value of MyShopListGoods.
 */
package app.listing;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

import com.google.gson.internal.LinkedTreeMap;

class CollectionGoodsDetailsListener implements View.OnClickListener {
	final CollectionAdapter owner;
	
	private final int position;
	/**
	 * This list is passed in separately from owner.items; the gid is read from it at the stored
	 * position.
	 */
	private final ArrayList list;
	private final ImageView image;
	
	CollectionGoodsDetailsListener(CollectionAdapter collectionAdapter, ImageView image, ArrayList list, int position) {
		owner = collectionAdapter;
		this.image = image;
		this.list = list;
		this.position = position;
	}

	public void onClick(View v) {
		ViewAnimator.animateClick(image, 0.9f);
		Intent mIntent = new Intent();
		mIntent.setClass(owner.context, GoodsDetailsActivity.class);
		// gid must be present in the row map; a missing key throws NullPointerException before the
		// activity starts.
		mIntent.putExtra("gid", ((LinkedTreeMap) list.get(position)).get("gid").toString());
		mIntent.putExtra("from", "MyShopListGoods");
		// Logs the whole list, not only the tapped row.
		Log.i("resultString", "map == " + list);
		owner.context.startActivity(mIntent);
	}	
}
