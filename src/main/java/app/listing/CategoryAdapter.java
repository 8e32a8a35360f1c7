/*
 * List adapter that shows one category name per row and highlights the selected row. Each row
 * reads the "name" value of a gson LinkedTreeMap and shows at most its first four characters.
 * Callers change the highlight with setSelectedPosition and must then refresh the list, because
 * colours are applied only inside getView.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.branenix.R;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
	private ArrayList<LinkedTreeMap<String, Object>> items;
	private Context context;
	private LayoutInflater inflater = null;
	/**
	 * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition;

	public CategoryAdapter(Context context,
			ArrayList<LinkedTreeMap<String, Object>> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		int num = 0;
		if (items != null) {
			num = items.size();
		}
		return num;
	}

	@Override
	public Object getItem(int index) {
		// Throws if items is null, even though getCount treats null as empty.
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int index, View convertview, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and caches the TextView only for a new row; a recycled row reuses the holder
		// from its tag.
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = inflater.inflate(R.layout.category_column_list_item,
					null);
			holder.nameText = (TextView) convertview
					.findViewById(R.id.category_column_list_item_name);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		// 改变背景色
		if (selectedPosition == index) {
			// Both branches set text and background colour, so a recycled row never keeps the
			// previous row's highlight.
			holder.nameText.setTextColor(this.context.getResources().getColor(
					R.color.title_background_color4));
			holder.nameText.setBackgroundColor(0xFFFFFFFF);
		} else {
			holder.nameText.setTextColor(this.context.getResources().getColor(
					R.color.font_color));
			holder.nameText.setBackgroundColor(0xFFF3F2F1);
		}
		// A missing or empty name falls back to "", so the row is cleared rather than keeping a
		// recycled name.
		String column_name_string = "";
		if (items != null && items.get(index).get("name") != null
				&& !items.get(index).get("name").equals("")) {
			column_name_string = items.get(index).get("name").toString();
		}
		// Example: "ABCDEFG" is shown as "ABCD"; a name of four characters or fewer is shown
		// unchanged.
		if (column_name_string.length() > 4) {
			holder.nameText.setText(column_name_string.substring(0, 4));
		} else {
			holder.nameText.setText(column_name_string);
		}

		return convertview;
	}

	class ViewHolder {
		public TextView nameText;
	}
}
