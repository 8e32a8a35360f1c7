/*
 * Click handler for a row's add-to-cart button in CollectionAdapter. It checks the row's price and
 * stores the result in the adapter's shared selectable flag. When the row is allowed, it posts an
 * ADDCAR JSON request through AsyncRequestTask, and AddToCartCallback gets the outcome. Each row
 * is read as a LinkedTreeMap from owner.items at the captured position, so that position must
 * still exist when the button is clicked.
 */
package app.listing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.mx.branenix.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.HashMap;

import app.config.AppConstants;
import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.request.AsyncRequestTask;

class AddToCartListener implements View.OnClickListener {
	/**
	 * Package-visible so that AddToCartCallback and CartDialogCallback can reach the adapter's
	 * context through this listener.
	 */
	final CollectionAdapter owner;
	
	private final int position;
	private final Button button;
	
	AddToCartListener(CollectionAdapter collectionAdapter, Button button, int position) {
		owner = collectionAdapter;
		this.button = button;
		this.position = position;
	}

	public void onClick(View v) {
		ViewAnimator.animateClick(button, 0.9f);
		// Rejects a null price, an empty one and one that parses to zero; for example "0.00" is
		// rejected. A non-numeric price makes parseFloat throw NumberFormatException.
		if (((LinkedTreeMap) owner.items.get(position)).get("price") == null 
		|| ((LinkedTreeMap) owner.items.get(position)).get("price").toString().length() == 0
		|| Float.parseFloat(((LinkedTreeMap) owner.items.get(position)).get("price").toString()) == 0) {
			Toast t = Toast.makeText(owner.context, owner.context.getResources().getString(R.string.not_priced_nto_cart), Toast.LENGTH_SHORT);
			t.show();
			// selectable lives on the adapter, so every click overwrites it and all rows share the
			// last result.
			owner.selectable = false;
		} else {
			owner.selectable = true;
		}
		
		if (owner.selectable) {
			HashMap<String, String> rm = new HashMap<String, String>();
			rm.put("mid", AppConstants.mid);
			// uid and gid must be present; a missing key throws NullPointerException from
			// toString.
			rm.put("uid", ((LinkedTreeMap) owner.items.get(position)).get("uid").toString());
			rm.put("gid", ((LinkedTreeMap) owner.items.get(position)).get("gid").toString());
			// A missing or empty pid is sent as an empty string, so the pid key is always in the
			// parameters.
			if (owner.items != null && owner.items.size() != 0 
			&& ((LinkedTreeMap) owner.items.get(position)).get("pid") != null 
			&& !((LinkedTreeMap) owner.items.get(position)).get("pid").equals("")) {
				rm.put("pid", ((LinkedTreeMap) owner.items.get(position)).get("pid").toString());
			} else {
				rm.put("pid", "");
			}
			// The token comes from the stored login info and is cast to String.
			rm.put("token", (String) AppState.loginInfo.get("token"));

			HashMap<String, Object> postMap = new HashMap<String, Object>();
			// The body takes the shape {"request":"ADDCAR","param":{mid, uid, gid, pid, token}}
			// before it is turned into JSON.
			postMap.put("request", "ADDCAR");
			postMap.put("param", rm);
			String jsonStr = JsonUtil.toJson(postMap);
			// The context must be an Activity whose layout contains colleciton_layout; that
			// ViewGroup is passed to the task along with the JSON.
			AsyncRequestTask task = new AsyncRequestTask("", owner.context, (ViewGroup) ((Activity) owner.context).findViewById(R.id.colleciton_layout), jsonStr);
			task.execute(new AddToCartCallback(this));
		}
	}	
}
