/*
 * Handles a row's delete control. It animates the icon, drops the row from the adapter's
 * selectedPositions, then asks the adapter to delete the entry with its viewType, the row's gid
 * and pid, and the position.
 */
package app.listing;

import android.view.View;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

import com.google.gson.internal.LinkedTreeMap;

class RefreshItemListener implements View.OnClickListener {
	final CollectionAdapter owner;
	
	private final int position;
	private final ImageView view;
	
	RefreshItemListener(CollectionAdapter collectionAdapter, ImageView view, int position) {
		owner = collectionAdapter;
		this.view = view;
		this.position = position;
	}

	public void onClick(View v) {
		ViewAnimator.animateClick(view, 0.9f);
		owner.selectedPositions.remove(String.valueOf(position));
		// gid and pid must both be present; a missing key throws NullPointerException here, after
		// the selection entry is already removed.
		owner.deleteCollection(owner.viewType, 
			((LinkedTreeMap) owner.items.get(position)).get("gid").toString(), 
			position, 
			((LinkedTreeMap) owner.items.get(position)).get("pid").toString()
		);
	}	
}
