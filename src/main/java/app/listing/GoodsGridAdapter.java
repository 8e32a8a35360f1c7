/*
 * Feeds a grid of goods from Gson LinkedTreeMap entries, one cell per entry. getView binds a
 * cached GoodsViewHolder with name, distance, shop name, sales, picture and prices, and attaches a
 * GoodsItemClickListener for the cell's position. Prices come from "price" and "dprice". When
 * "dprice" is non-zero it becomes the shown price and "price" is struck through beside it. Both
 * are formatted with two decimals by the shared priceFormat.
 */
package app.listing;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.branenix.R;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import com.google.gson.internal.LinkedTreeMap;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GoodsGridAdapter extends BaseAdapter{
	Context context;
	ArrayList<LinkedTreeMap<String, Object>> items;
	/**
	 * Shared "0.00" pattern; e.g. 12.5f formats as "12.50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	private LayoutInflater inflater = null;

	/**
	 * Kept in the convertView tag so findViewById runs only when a cell is first inflated.
	 */
	public static class GoodsViewHolder{
		private RelativeLayout root;// root view
		private ImageView image;// 商品图片
		private TextView distance;// 商品距离
		private TextView name;//商品名称
		private TextView shopName;//商铺名称
		private TextView price;//商品价格
		private TextView discountPrice;//划线原价
		private TextView sales;//销量
	}
	public GoodsGridAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> items){
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GoodsViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new GoodsViewHolder();
			convertView = inflater.inflate(R.layout.home_new_goods_item,
					null);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.new_goods_img);
			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.new_goods_distance);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.new_goods_name);
			viewHolder.shopName = (TextView) convertView
					.findViewById(R.id.new_goods_shopname);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.new_goods_price);
			viewHolder.discountPrice = (TextView) convertView
					.findViewById(R.id.new_goods_dprice);
			viewHolder.sales = (TextView) convertView
					.findViewById(R.id.new_goods_sale);
			viewHolder.root = (RelativeLayout) convertView
					.findViewById(R.id.new_goods_item_lay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodsViewHolder) convertView.getTag();
		}
		// Text fields are cleared when a value is missing, so a recycled cell does not keep its
		// earlier text.
		if (items != null && items.get(position).get("name") != null
				&& !items.get(position).get("name").equals("")
				&& items.get(position).get("name").toString().length() != 0)
			viewHolder.name.setText(items.get(position).get("name")
					.toString());
		else
			viewHolder.name.setText("");
		if (items != null && items.get(position).get("length") != null
				&& !items.get(position).get("length").equals("")
				&& items.get(position).get("length").toString().length() != 0)
			viewHolder.distance.setText(items.get(position)
					.get("length").toString());
		else
			viewHolder.distance.setText("");
		if (items != null && items.get(position).get("appname") != null
				&& !items.get(position).get("appname").equals("")
				&& items.get(position).get("appname").toString().length() != 0)
			viewHolder.shopName.setText(items.get(position)
					.get("appname").toString());
		else
			viewHolder.shopName.setText("");
		// Sales text is the localized sold label followed directly by the raw "samount" value,
		// with no separator added.
		if (items != null && items.get(position).get("samount") != null
				&& !items.get(position).get("samount").equals("")
				&& items.get(position).get("samount").toString().length() != 0)
			viewHolder.sales.setText(context.getResources().getString(
					R.string.sold)
					+ items.get(position).get("samount").toString());
		else
			viewHolder.sales.setText("");
		// Missing, empty or zero prices leave f1 at 0, which below means no price; a non-numeric
		// string makes Float.parseFloat throw NumberFormatException.
		float f1 = 0;
		if (items != null && items.get(position).get("price") != null
				&& items.get(position).get("price").toString().length() != 0) {
			if (Float.parseFloat(items.get(position).get("price")
					.toString()) != 0)
				f1 = Float.parseFloat(items.get(position)
						.get("price").toString());
		}

		// f2 from "dprice" follows the same rules; when non-zero it becomes the shown price.
		float f2 = 0;
		if (items != null && items.get(position).get("dprice") != null
				&& items.get(position).get("dprice").toString().length() != 0) {
			if (Float.parseFloat(items.get(position).get("dprice")
					.toString()) != 0)
				f2 = Float.parseFloat(items.get(position)
						.get("dprice").toString());
		}

		// Example: price "120" and dprice "99.5" show "99.50" as the price and "120.00" struck
		// through; with dprice 0 only "120.00" shows and the second view is hidden.
		if (f2 != 0) {
			viewHolder.discountPrice.setVisibility(View.VISIBLE);
			viewHolder.price.setText(priceFormat.format(f2));
			if (f1 != 0)
				viewHolder.discountPrice.setText(priceFormat.format(f1));
			else {
				// INVISIBLE keeps the view's space in the layout, unlike GONE.
				viewHolder.discountPrice.setVisibility(View.INVISIBLE);
				viewHolder.discountPrice.setText("");
			}

			viewHolder.discountPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			viewHolder.discountPrice.setVisibility(View.INVISIBLE);
			if (f1 != 0)
				viewHolder.price.setText(priceFormat.format(f1));
			else
				viewHolder.price.setText("");
		}

		// A new listener per bind ties a recycled cell to its current position.
		viewHolder.root.setOnClickListener(new GoodsItemClickListener(this, position));
		// When "picture" is missing or empty the loader is still called, with an empty string,
		// rather than skipped.
		String pictureUrl = "";
		if (items != null && items.get(position).get("picture") != null && !items.get(position).get("picture").equals(""))
			pictureUrl = items.get(position).get("picture").toString();
		ViewAnimator.loadImage(pictureUrl, viewHolder.image, ImageView.ScaleType.FIT_XY);
		return convertView;
	}

}
