/*
 * Turns a list of order items, each a LinkedTreeMap of strings, into rows built from the
 * my_order_check_item layout. getView inflates a row once, keeps its views in a ViewHolder stored
 * as the row's tag, and on every call hides the optional sections before filling name, attribute,
 * prices, two point sections, count and picture from the item at that position. Each bind attaches
 * a new row click listener and starts an image load with a new load listener.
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

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.DisplayTextUtil;
import com.mx.branenix.R;

import com.google.gson.internal.LinkedTreeMap;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderCheckAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views so that a recycled row skips findViewById, with one instance kept
	 * in each row's tag.
	 */
	public static class ViewHolder {
		public ImageView image;
		
		public TextView describe;
		public TextView attribute;
		public TextView oldPrice;
		public TextView price;
		public TextView count;
		public TextView decreaseButton;
		
		public TextView addButton;
		public RelativeLayout sendIntegralTitle;
		public TextView sendIntegralUnit;
		public TextView sendIntegralPrice;
		public RelativeLayout integralTitle;
		public TextView integralUnit;
		public TextView integralPrice;
		public RelativeLayout row;
	}

	private Context context = null;
	private ArrayList<LinkedTreeMap<String, String>> items = null;
	private LayoutInflater inflater = null;
	/**
	 * URL handed to the image loader; it starts empty and is overwritten only when an item has a
	 * non-empty "picture".
	 */
	private String picture = "";
	/**
	 * Formats prices with exactly two decimals, so 12.5 becomes "12.50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");

	/**
	 * The list is held by reference, not copied. A null list gives zero rows through getCount.
	 */
	public OrderCheckAdapter(Context context,
			ArrayList<LinkedTreeMap<String, String>> items) {
		
		super();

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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {

			holder = new ViewHolder();

			// Inflating with a null root means the layout params on the item's root element are
			// not taken from the parent.
			convertView = inflater.inflate(R.layout.my_order_check_item, null);

			holder.row = (RelativeLayout) convertView.findViewById(R.id.list_view);

			holder.image = (ImageView) convertView.findViewById(R.id.goods_image);
			
			holder.describe = (TextView) convertView.findViewById(R.id.goods_describe);
			holder.attribute = (TextView) convertView.findViewById(R.id.attribute);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.goods_price_old);
			holder.price = (TextView) convertView.findViewById(R.id.goods_price);
			holder.count = (TextView) convertView.findViewById(R.id.goods_num);
			holder.decreaseButton = (TextView) convertView
					.findViewById(R.id.goods_decrease);
			holder.addButton = (TextView) convertView
					.findViewById(R.id.goods_add);
			holder.sendIntegralTitle = (RelativeLayout) convertView
					.findViewById(R.id.send_integral_price_title);
			holder.sendIntegralUnit = (TextView) convertView
					.findViewById(R.id.send_integral_unit);
			holder.sendIntegralPrice = (TextView) convertView
					.findViewById(R.id.send_integral_price);
			holder.integralTitle = (RelativeLayout) convertView
					.findViewById(R.id.the_integral_price_title);
			holder.integralUnit = (TextView) convertView
					.findViewById(R.id.the_integral_unit);
			holder.integralPrice = (TextView) convertView
					.findViewById(R.id.the_integral_price);

			// The quantity buttons are hidden once at inflation and nothing sets them visible
			// again, so recycled rows keep them hidden.
			holder.decreaseButton.setVisibility(View.GONE);
			holder.addButton.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// The optional row sections are hidden on every bind, because later code only ever sets
		// VISIBLE.
		holder.attribute.setVisibility(View.INVISIBLE);
		holder.oldPrice.setVisibility(View.INVISIBLE);
		holder.price.setVisibility(View.INVISIBLE);
		holder.sendIntegralTitle.setVisibility(View.INVISIBLE);
		holder.integralTitle.setVisibility(View.INVISIBLE);

		// A new listener object is created on each bind, and its onClick body is empty.
		holder.row.setOnClickListener(new OrderCheckItemClickListener(OrderCheckAdapter.this));

		if (items != null && items.get(position).get("name") != null
				&& !items.get(position).get("name").equals("")
				&& items.get(position).get("name").toString().length() != 0) {

			holder.describe.setText(DisplayTextUtil.formatText(items.get(position)
					.get("name").toString()));
		}

		// The "value" text is shown only when it is non-empty; otherwise the reset above leaves
		// attribute invisible.
		if (items != null && items.get(position).get("value") != null
				&& !items.get(position).get("value").equals("")
				&& items.get(position).get("value").toString().length() != 0) {

			holder.attribute.setVisibility(View.VISIBLE);
			holder.attribute.setText(items.get(position).get("value")
					.toString());
		}

		// A missing or zero "price" leaves both price views hidden. A non-zero "dprice" becomes
		// the current price, with "price" struck through as the old one. Otherwise "price" alone
		// is shown. Example: price "20" and dprice "15.5" give 15.50 and a struck-through 20.00,
		// each after the currency_symbol string. A non-numeric value makes Float.parseFloat throw
		// NumberFormatException.
		if (items != null
				&& items.get(position).get(
						"price") != null
				&& !items.get(position).get(
						"price")
						.equals("")
				&& items.get(position).get(
						"price").toString().length() != 0
				&& Float.parseFloat(items.get(position).get(
						"price").toString()) != 0) {

			if (items != null
					&& items.get(position).get(
							"dprice") != null
					&& !items.get(position)
							.get("dprice").equals("")
					&& items.get(position).get(
							"dprice").toString().length() != 0
					&& Float.parseFloat(items.get(position).get(
							"dprice").toString()) != 0) {

				holder.price.setVisibility(View.VISIBLE);
				holder.price.setText(context.getResources().getString(
						R.string.currency_symbol)
						+ priceFormat.format(Float.parseFloat(items.get(
								position).get("dprice").toString())));

				holder.oldPrice.setVisibility(View.VISIBLE);
				holder.oldPrice.setText(context.getResources().getString(
						R.string.currency_symbol)
						+ priceFormat.format(Float.parseFloat(items.get(
								position).get("price").toString())));

				// setFlags replaces the paint's whole flag set with the strike-through flag. It is
				// never cleared, which does not matter because oldPrice is visible only on this
				// path.
				holder.oldPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);

			} else {
				holder.price.setText(context.getResources().getString(
						R.string.currency_symbol)
						+ priceFormat.format(Float.parseFloat(items.get(
								position).get("price").toString())));

				holder.price.setVisibility(View.VISIBLE);
			}
		}

		// A "qmjifen" that is not null, empty or "0" is parsed as an int. A positive value is
		// labelled award_points. Any other value is labelled consumption_integral and shown as its
		// absolute value, so "-30" shows 30. Text that is not an integer makes Integer.parseInt
		// throw NumberFormatException.
		if (items != null
				&& items.get(position).get("qmjifen") != null
				&& !items.get(position).get("qmjifen").equals("")
				&& !items.get(position).get("qmjifen").toString()
						.equals("0")) {

			holder.sendIntegralTitle.setVisibility(View.VISIBLE);

			int integralValue = Integer.parseInt(items.get(position).get(
					"qmjifen"));

			if (integralValue > 0) {

				holder.sendIntegralUnit.setText(context.getResources()
						.getString(R.string.award_points));
				
				holder.sendIntegralPrice.setText(integralValue + "");

			} else {
				holder.sendIntegralUnit.setText(context.getResources()
						.getString(R.string.consumption_integral));
				
				holder.sendIntegralPrice.setText(Math.abs(integralValue) + "");
			}

		}

		// "njifen" is shown as it is, with no numeric parsing, and is always labelled
		// consumption_integral.
		if (items.get(position).get("njifen") != null
				&& !items.get(position).get("njifen").equals("")
				&& !items.get(position).get("njifen").toString()
						.equals("0")) {

			holder.integralTitle.setVisibility(View.VISIBLE);
			
			holder.integralUnit.setText(context.getResources().getString(
					R.string.consumption_integral));
			holder.integralPrice.setText(items.get(
					position).get("njifen")
					+ "");

		}

		if (items != null && items.get(position).get("count") != null
				&& !items.get(position).get("count").equals("")
				&& items.get(position).get("count").toString().length() != 0) {

			holder.count.setText(items.get(position).get("count").toString());
		}

		if (items != null && items.get(position).get("picture") != null
				&& !items.get(position).get("picture").equals("")
				&& items.get(position).get("picture").toString().length() != 0) {

			picture = items.get(position).get("picture").toString();
		}

		// The load runs on every bind with the current picture field. OrderImageLoadListener's
		// callbacks are empty, so the outcome of a load is not acted on here.
		MyApplication.getInstance().imageLoader.displayImage(
				picture, holder.image,
				MyApplication.getInstance().displayOptions,
				new OrderImageLoadListener(OrderCheckAdapter.this));

		return convertView;
	}

}
