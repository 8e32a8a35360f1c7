/*
 * Feeds an order-history list from Gson LinkedTreeMap order entries. Each row shows the order code
 * and a status text derived from "mstatus", with a pay button for some pending orders. It also
 * shows the store logo and name, the total as currency, and the add time. Goods thumbnails from
 * the nested "goods" list are rebuilt each bind, three per inflated child row. Images load through
 * loadImage, and taps on the store name go through StoreClickListener.
 */
package app.listing;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.branenix.R;

import com.google.gson.internal.LinkedTreeMap;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {
	Context context;
	ArrayList<LinkedTreeMap<String, Object>> items;

	private LayoutInflater inflater = null;

	/**
	 * Held as a field, so it keeps its value across goods and across calls to getView.
	 */
	private String pictureUrl = "";

	public static class OrderViewHolder {
		public RelativeLayout root;// root view
		public LinearLayout goodsLayout;

		public ImageView storeLogo; // 店舖logo

		public TextView storeName; // 店铺名
		public TextView toPay;
		public TextView price; // 价格

		public TextView orderNum; // 订单号

		public TextView orderStatus;

		public TextView time;
	}

	public OrderListAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> items) {

		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	// 加载图片
	public void loadImage(String url, ImageView view) {
		// Uses the imageLoader and displayOptions held by the MyApplication singleton, with a
		// listener that ignores every callback.
		MyApplication.getInstance().imageLoader.displayImage(url, view, MyApplication.getInstance().displayOptions, new NoOpImageLoadListener(this));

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
	public int getViewTypeCount() {

		// getItemViewType only ever returns 0 or 1.
		return 2;
	}

	/**
	 * Type 0 for "mstatus" "0" or any value other than "1" and "2"; type 1 for "1", "2", a missing
	 * status or an empty list. Example: "3" gives 0, null gives 1. getView inflates the same
	 * layout for both.
	 */
	@Override
	public int getItemViewType(int position) {

		if (items == null || items.size() == 0
				|| items.get(position).get("mstatus") == null)
			return 1;
		else {
			if (items.get(position).get("mstatus").toString().equals("0"))
				return 0;
			else {
				if (items.get(position).get("mstatus").toString().equals("1"))
					return 1;
				else {
					if (items.get(position).get("mstatus").toString()
							.equals("2"))
						return 1;
					else
						return 0;

				}
			}

		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new OrderViewHolder();
			convertView = inflater.inflate(R.layout.my_order_listview_item,
					null);
			viewHolder.root = (RelativeLayout) convertView
					.findViewById(R.id.order_listview);
			viewHolder.orderNum = (TextView) convertView
					.findViewById(R.id.order_num);

			viewHolder.orderStatus = (TextView) convertView
					.findViewById(R.id.order_status);

			viewHolder.storeName = (TextView) convertView
					.findViewById(R.id.store_name);

			viewHolder.storeLogo = (ImageView) convertView
					.findViewById(R.id.store_log);

			viewHolder.goodsLayout = (LinearLayout) convertView
					.findViewById(R.id.lay2);

			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.toPay = (TextView) convertView.findViewById(R.id.to_pay);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderViewHolder) convertView.getTag();
		}
		// Hidden first so a recycled row shows the pay button only when a status branch below
		// turns it on.
		viewHolder.toPay.setVisibility(View.GONE);

		if (items != null && items.size() != 0
				&& items.get(position).get("order_code") != null
				&& !items.get(position).get("order_code").equals("")) {
			viewHolder.orderNum.setText(items.get(position).get("order_code")
					.toString());
		}
		if (items != null && items.size() != 0
				&& items.get(position).get("mstatus") != null
				&& !items.get(position).get("mstatus").equals("")) {
			// Status "1": when "type" is "0" and "paytype" is "2", "3" or "4", the pay button
			// shows and the text becomes waiting_for_payment instead of send_the_goods.
			if (items.get(position).get("mstatus").toString().equals("1")) {
				viewHolder.orderStatus.setText(context.getResources()
						.getString(R.string.send_the_goods));
				if (items.get(position).get("type") != null
						&& items.get(position).get("type").toString()
								.equals("0")) {
					// These equals checks compare the stored Object with String literals, so only
					// String values can match.
					if (items.get(position).get("paytype") != null && (items
							.get(position).get("paytype").equals("2")
							|| items.get(position).get("paytype").equals("3")
							|| items.get(position).get("paytype").equals("4"))) {
						viewHolder.toPay.setVisibility(View.VISIBLE);
						viewHolder.orderStatus.setText(context.getResources()
								.getString(R.string.waiting_for_payment));
					} else
						viewHolder.toPay.setVisibility(View.GONE);
				}

			} else {
				// Status "2" keeps the_delivery_of as text but shows the pay button under the same
				// type and paytype rule.
				if (items.get(position).get("mstatus").toString().equals("2")) {
					viewHolder.orderStatus.setText(context.getResources()
							.getString(R.string.the_delivery_of));
					if (items.get(position).get("type") != null
							&& items.get(position).get("type").toString()
									.equals("0")) {
						if (items.get(position).get("paytype") != null && (items
								.get(position).get("paytype").equals("2")
								|| items.get(position).get("paytype")
										.equals("3")
								|| items.get(position).get("paytype")
										.equals("4")))
							viewHolder.toPay.setVisibility(View.VISIBLE);
						else
							viewHolder.toPay.setVisibility(View.GONE);
					}
				} else {
					// "0" marks the order invalid; any other non-empty status shows the_deal.
					if (items.get(position).get("mstatus").toString()
							.equals("0")) {
						viewHolder.orderStatus.setText(context.getResources()
								.getString(R.string.become_invalid));
						viewHolder.toPay.setVisibility(View.GONE);
					} else {
						viewHolder.orderStatus.setText(context.getResources()
								.getString(R.string.the_deal));
						viewHolder.toPay.setVisibility(View.GONE);
					}

				}
			}

		}

		if (items != null
				&& items.size() != 0
				&& items.get(position).get("pic") != null
				&& !items.get(position).get("pic").equals(""))
			loadImage(items.get(position).get("pic").toString(),
					viewHolder.storeLogo);
		if (items != null && items.size() != 0
				&& items.get(position).get("app_name") != null
				&& !items.get(position).get("app_name").equals(""))
			viewHolder.storeName.setText(items.get(position).get("app_name")
					.toString());
		if (items != null && items.size() != 0
				&& items.get(position).get("sum") != null
				&& !items.get(position).get("sum").equals("")) {
			String string = items.get(position).get("sum")
					.toString();
			// BigDecimal parses the string exactly; e.g. "12.5" shows as "12.50" after the
			// currency symbol, and a non-numeric sum throws NumberFormatException.
			BigDecimal decimalNum = new BigDecimal(string);
			DecimalFormat dfInt = new DecimalFormat("0.00");
			string = dfInt.format(decimalNum);
			viewHolder.price.setText(context.getResources().getString(
					R.string.currency_symbol)
					+ string);

		}
		if (items != null && items.size() != 0
				&& items.get(position).get("addtime") != null
				&& !items.get(position).get("addtime").equals(""))
			viewHolder.time.setText(items.get(position).get("addtime")
					.toString());

		// A new listener per bind ties a recycled row to its current position.
		viewHolder.storeName.setOnClickListener(new StoreClickListener(this, position, viewHolder.storeName));
		int row = 0;
		final ArrayList<LinkedTreeMap<String, Object>> goods;
		if (items != null && items.size() != 0
				&& items.get(position).get("goods") != null
				&& !items.get(position).get("goods").equals("")) {
			// The cast assumes "goods" holds a list of maps; any other non-empty value throws
			// ClassCastException.
			goods = (ArrayList<LinkedTreeMap<String, Object>>) items.get(position)
					.get("goods");
		} else {
			goods = null;
		}

		if (goods != null) {
			// Rows of three, rounded up: 7 goods give 7/3 = 2 plus one for the remainder, so 3
			// child rows; a null goods list leaves 0 rows and the loop adds nothing.
			row = (goods.size()) / 3;
			if (goods.size() % 3 != 0) {
				row = row + 1;
			}

		}
		// The cast requires the adapter to be built with an Activity as its context; any other
		// Context throws ClassCastException.
		LayoutInflater inflater2 = ((Activity) context).getLayoutInflater();
		// Children left from the recycled row are removed before this row's goods block is
		// rebuilt.
		viewHolder.goodsLayout.removeAllViews();
		for (int i = 0; i < row; i++) {
			View view2 = inflater2.inflate(
					R.layout.my_order_listview_item_child, null);
			ImageView goodsImag = (ImageView) view2
					.findViewById(R.id.goods_image);
			ImageView goodsImag2 = (ImageView) view2
					.findViewById(R.id.goods_image2);
			ImageView goodsImag3 = (ImageView) view2
					.findViewById(R.id.goods_image3);
			TextView describe = (TextView) view2.findViewById(R.id.describe);
			LinearLayout lay = (LinearLayout) view2.findViewById(R.id.pic2);
			describe.setVisibility(View.INVISIBLE);
			lay.setVisibility(View.GONE);
			// A single good shows its name in describe and hides pic2; two or more goods hide
			// describe and show pic2.
			if (goods != null && goods.size() == 1) {
				describe.setVisibility(View.VISIBLE);
				lay.setVisibility(View.GONE);
				if (goods != null
						&& goods.size() != 0
						&& goods.get(0).get("name") != null
						&& !((String) goods.get(0).get("name")).equals("")) {
					describe.setText((CharSequence) goods.get(0).get("name"));
				}

			} else {
				describe.setVisibility(View.GONE);
				lay.setVisibility(View.VISIBLE);
			}
			for (int j = 0; j < 3; j++) {
				// Index i*3+j walks goods in order; with 7 goods the third row loads only index 6
				// and breaks at 7.
				if ((i * 3 + j) > goods.size() - 1) {
					break;
				}

				if (goods != null
						&& goods.size() != 0
						&& goods.get(i * 3 + j).get("picture") != null
						&& !((String) goods.get(i * 3 + j).get("picture")).equals("")) {
					pictureUrl = (String) goods.get(i * 3 + j).get("picture");
				}

				if (j == 0) {
					loadImage(pictureUrl, goodsImag);
				}
				if (j == 1) {
					loadImage(pictureUrl, goodsImag2);
				}
				if (j == 2) {
					loadImage(pictureUrl, goodsImag3);
				}

			}
			viewHolder.goodsLayout.addView(view2);

		}
		return convertView;
	}
}
