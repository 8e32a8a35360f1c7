/*
 * Lists recharge records, each a decoded map with type, count and addtime. Rows are inflated from
 * list_rechargerecord_item and reused through RechargeRecordHolder kept as the view tag. getView
 * formats type through DisplayTextUtil, shows count as a currency amount with two decimals, and
 * shows addtime as stored.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.branenix.R;
import com.mx.talbetia.lord.common.util.DisplayTextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.google.gson.internal.LinkedTreeMap;

public class RechargeRecordAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<LinkedTreeMap<String, Object>> items;
	private LayoutInflater inflater = null;
	/**
	 * The pattern always gives two decimals and a leading zero: 5 gives "5.00", 0.5 gives "0.50"
	 * and 3.456 gives "3.46".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");

	public RechargeRecordAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The row id is the position, so it is not stable across list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeRecordHolder rechargeRecordHolder;
		if (convertView == null) {
			rechargeRecordHolder = new RechargeRecordHolder();

			convertView = inflater.inflate(R.layout.list_rechargerecord_item, null);
			rechargeRecordHolder.price = (TextView) convertView.findViewById(R.id.the_price);
			rechargeRecordHolder.type = (TextView) convertView.findViewById(R.id.the_type);
			rechargeRecordHolder.time = (TextView) convertView.findViewById(R.id.the_time);

			convertView.setTag(rechargeRecordHolder);
		} else {
			rechargeRecordHolder = (RechargeRecordHolder) convertView.getTag();
		}

		// type is set only when present and not equal to an empty string; otherwise the reused
		// TextView keeps its earlier text.
		if (items != null && !items.equals("")
		&& items.get(position).get("type") != null
		&& !items.get(position).get("type").equals("")) {
			rechargeRecordHolder.type.setText(DisplayTextUtil.formatText(items.get(position).get("type").toString()));
		}
		
		float mfloat;
		// count must be present, not equal to an empty string and non-empty as text before it is
		// parsed.
		if (items != null && !items.equals("")
		&& items.get(position).get("count") != null
		&& !items.get(position).get("count").equals("")
		&& items.get(position).get("count").toString().length() != 0){
			
			// Only a positive count is shown; zero or negative clears the text, and a
			// non-numeric count throws.
			if(Float.parseFloat(items.get(position).get("count").toString()) > 0){					
				mfloat = Float.parseFloat(items.get(position).get("count").toString());
				// For example, a count of "12.5" shows the currency_symbol string followed by
				// "12.50".
				rechargeRecordHolder.price.setText(context.getResources().getString(R.string.currency_symbol) + priceFormat.format(mfloat));
			} else {
				rechargeRecordHolder.price.setText("");
			}
		}
		if (items != null && !items.equals("")
		&& items.get(position).get("addtime") != null
		&& !items.get(position).get("addtime").equals("")) {
			// addtime is shown as stored, without passing through DisplayTextUtil.
			rechargeRecordHolder.time.setText(items.get(position).get("addtime").toString());

		}
        return convertView;
	}

	/**
	 * Not static, so each holder keeps a reference to the adapter that created it.
	 */
	public class RechargeRecordHolder {
		public TextView type;
		public TextView price;
		public TextView time;
	}

}
