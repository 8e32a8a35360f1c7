/*
 * Forwards a tap on a row of the area list to the popup's select listener, passing the map at the
 * same index in the list the rows were built from.
 */
package app.popup;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

class AreaItemClickListener implements AdapterView.OnItemClickListener{
	AreaItemClickListener(AreaListPopup areaListPopup,
			ArrayList list) {
		popup = areaListPopup;
		this.list = list;
	}

	final AreaListPopup popup;
	 
	private final ArrayList list;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(popup.selectListener!=null)
			popup.selectListener.onResult((LinkedTreeMap<String, Object>) list.get(position));
	}
}
