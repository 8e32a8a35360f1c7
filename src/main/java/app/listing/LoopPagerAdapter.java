/*
 * Adapter that makes a short list of strings scroll without end. It reports a near-infinite count
 * and maps every position back onto the list with modulo. Each row holds seven TextViews, filled
 * with seven consecutive strings that wrap around the list.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.branenix.R;

import java.util.List;

public class LoopPagerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> items;

	public LoopPagerAdapter(Context context, List<String> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * An empty or null list reports 0, which keeps the modulo calls below from dividing by zero.
	 */
	@Override
	public int getCount() {
		// 近乎无限的条目数，用于循环滚动
		return items != null && !items.isEmpty() ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem(int position) {
		// Example: with 5 strings, position 12 maps to 12 % 5 = 2.
		return items.get(position % items.size());
	}

	@Override
	public long getItemId(int position) {
		return position % items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.welcome_adapter_list_layout,
					null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
			holder.tv7 = (TextView) convertView.findViewById(R.id.tv7);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Row position p shows entries (7p + i) mod size for i = 0..6. Example with 10 strings and
		// p = 2: entries 4 to 9, then 0. With 3 strings and p = 0: 0, 1, 2, 0, 1, 2, 0.
		for (int i = 0; i < 7; i++) {
			int count = 0;
			int pos = position * 7;
			count = (pos + i) % items.size();
			if (count > (items.size() - 1)) {
				break;
			}
			if (i == 0) {
				holder.tv1.setText(items.get(count));
			} else if (i == 1) {
				holder.tv2.setText(items.get(count));
			} else if (i == 2) {
				holder.tv3.setText(items.get(count));
			} else if (i == 3) {
				holder.tv4.setText(items.get(count));
			} else if (i == 4) {
				holder.tv5.setText(items.get(count));
			} else if (i == 5) {
				holder.tv6.setText(items.get(count));
			} else if (i == 6) {
				holder.tv7.setText(items.get(count));
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
	}
}
