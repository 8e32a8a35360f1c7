/*
 * Click handler for one record in the announced list. It reads the record's bid number from the
 * Gson map at its position and, when one is present, animates the tap and asks the activity to
 * open the order dialog for that record's type and subtype.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import java.util.ArrayList;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class AnnouncedRecordItemClickListener implements View.OnClickListener {
	private final ArrayList items;
	private final int position;
	private final String typeName;
	private final String subtypeName;
	final IRecordsAnnouncedListActivity activity;

	AnnouncedRecordItemClickListener(IRecordsAnnouncedListActivity activity, ArrayList items, int position, String typeName, String subtypeName) {
		this.activity = activity;
		this.items = items;
		this.position = position;
		this.typeName = typeName;
		this.subtypeName = subtypeName;
	}
	
	@Override
	public void onClick(View view) {
		
		if (items == null) return;
		
		// A record with a null or empty "bcidnumber" ignores the click entirely, without even the
		// press animation.
		if (((LinkedTreeMap<String, Object>) items.get(position)).get("bcidnumber") != null && !((LinkedTreeMap<String, Object>) items.get(position)).get("bcidnumber").equals("")) {
			ViewAnimator.animateClick(view, 0.7f);
			
			String currentRecordBid = ((LinkedTreeMap<String, Object>) items.get(position)).get("bcidnumber").toString();
			
			activity.showOrderDialog(typeName, subtypeName, currentRecordBid);
		}
	}
	
}
