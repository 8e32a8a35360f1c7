/*
 * Adapter for a plain list of type names, each row formatted through DisplayTextUtil.formatText.
 * The inflater and the density used for row height both come from AppState.currentActivity, so
 * that activity must be set before construction and before any row is drawn. An icon in each row
 * is shown or hidden once, when the row is first inflated, according to imageVisibility.
 */
package app.listing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.DisplayTextUtil;
import com.mx.branenix.R;
import app.config.AppState;

import java.util.List;

public class TypeListAdapter extends BaseAdapter {
	private List<String> items;
	private LayoutInflater inflater = null;
	/**
	 * 0 shows the row image and 1 hides it with GONE; any other value leaves the visibility from
	 * the layout.
	 */
	private int imageVisibility;
	private int selectedPosition;

	/**
	 * Reads AppState.currentActivity here, so it must not be null when the adapter is built.
	 */
	public TypeListAdapter(List<String> items, int imageVisibility) {
		this.items = items;
		inflater = (LayoutInflater) AppState.currentActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageVisibility = imageVisibility;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ResourceAsColor",
			"InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.type_list_item, null);
			holder.typeName = (TextView) convertView
					.findViewById(R.id.type_name);
			holder.typeLayout = (RelativeLayout) convertView
					.findViewById(R.id.type_lay);
			holder.typeImage = (ImageView) convertView
					.findViewById(R.id.image);

			// Applied only to newly inflated rows. Recycled rows keep the visibility set when they
			// were created, which is enough because the value never changes after construction.
			switch (imageVisibility) {
			case 0:
				holder.typeImage.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.typeImage.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.i("adapter", position + "");
		// New params on every bind: wrap content with a 10-pixel left margin. These are pixels,
		// not dp.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
		params.setMargins(10, 0, 0, 0);
		holder.typeName.setLayoutParams(params);
		// 45 dp is converted to pixels using the current activity's display metrics. Example: a
		// density of 2.0 gives 90 px. The second setLayoutParams applies the new height.
		params.height =(int)Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, AppState.currentActivity.getResources().getDisplayMetrics()));
		holder.typeName.setLayoutParams(params);
		// Items are declared as Strings; the cast only matches what getItem returns as Object.
		holder.typeName.setText(DisplayTextUtil.formatText((String) items.get(position)));
		return convertView;
	}

	public static class ViewHolder {
		public TextView typeName;
		public RelativeLayout typeLayout;
		public ImageView typeImage;
	}

}
