/*
 * Feeds a list of brands from Gson LinkedTreeMap entries, skipping the first six: getCount reports
 * six fewer rows and getView reads entry position+6. Each row shows the brand logo and name, a tag
 * whose text and color depend on "discount", and goods thumbnails from the nested "threegood"
 * list, each filled by loadGoodsImage. Regular rows show up to three thumbnails and discounted
 * rows up to two. Taps on the row or its more button go through BrandLayoutClickListener and
 * BrandMoreClickListener to the shop screen. Taps on a thumbnail go through
 * GoodsImageClickListener to goods details.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.branenix.R;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class BrandListAdapter extends BaseAdapter {
	/**
	 * Package-visible so the click listeners can read the context and the full list.
	 */
	Context context;
	ArrayList<LinkedTreeMap<String, Object>> items;

	private LayoutInflater inflater = null;

	/**
	 * Stored in the convertView tag so recycled rows skip findViewById; goodsImage1-3 are used
	 * with picLayout, goodsImage4-5 with picLayout2.
	 */
	public static class BrandViewHolder {
		public RelativeLayout root;// root view
		public ImageView logo;// 品牌logo
		public TextView brandName;// 品牌名称
		public LinearLayout picLayout;
		public ImageView goodsImage1;
		public ImageView goodsImage2;
		public ImageView goodsImage3;
		public LinearLayout picLayout2;
		public ImageView goodsImage4;
		public ImageView goodsImage5;
		public TextView messageLog;
		public TextView moreButton;
	}

	public BrandListAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Shows the no_picture drawable when the list is null, the entry is null or an empty map, or
	 * its "picture" is missing or empty; otherwise loads that URL through ViewAnimator.loadImage.
	 * A click listener to goods details is added only when the entry's "id" is non-empty; position
	 * must be a valid index in list.
	 */
	public void loadGoodsImage(final ArrayList<LinkedTreeMap<String, Object>> list, final int position, final ImageView view) {
		if (list == null || list.get(position) == null || list.get(position).size() == 0)
			view.setImageDrawable(context.getResources().getDrawable(R.drawable.no_picture));
		else {
		if (list.get(position).get("picture") == null  || list.get(position).get("picture").equals("") ||  list.get(position).get("picture").toString().length() == 0) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.no_picture));
        } else {
            ViewAnimator.loadImage(list.get(position).get("picture").toString(), view, null);
        }
        if (list.get(position).get("id") == null || list.get(position).get("id").equals("") || list.get(position).get("id").toString().length() == 0) {

        } else
            view.setOnClickListener(new GoodsImageClickListener(this, view, list, position));
		}
	}
	@Override
	public int getCount() {
		// Example: 10 entries give 4 rows, which getView maps to entries 6 to 9; fewer than six
		// entries give no rows.
		return (items != null && items.size() >= 6) ? (items.size() - 6) : 0;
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
		BrandViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new BrandViewHolder();
			convertView = this.inflater.inflate(R.layout.mall_brand_item, null);
			viewHolder.root = (RelativeLayout) convertView.findViewById(R.id.mall_brand_item_lay);
			viewHolder.moreButton = (TextView) convertView.findViewById(R.id.mall_brand_more_dynamic);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.mall_brand_item_log);
			viewHolder.brandName = (TextView) convertView.findViewById(R.id.mall_brand_item_name);
			viewHolder.messageLog = (TextView) convertView.findViewById(R.id.mall_brand_item_message_log);
			viewHolder.picLayout = (LinearLayout) convertView.findViewById(R.id.brand_item_pic);
			viewHolder.picLayout2 = (LinearLayout) convertView.findViewById(R.id.brand_item_pic2);

			viewHolder.goodsImage1 = (ImageView) convertView.findViewById(R.id.mall_brand_item_goods_log);
			viewHolder.goodsImage2 = (ImageView) convertView.findViewById(R.id.mall_brand_item_goods_log2);
			viewHolder.goodsImage3 = (ImageView) convertView.findViewById(R.id.mall_brand_item_goods_log3);
			viewHolder.goodsImage4 = (ImageView) convertView.findViewById(R.id.mall_brand_item_goods_log4);
			viewHolder.goodsImage5 = (ImageView) convertView.findViewById(R.id.mall_brand_item_goods_log5);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BrandViewHolder) convertView.getTag();
		}
		// Shift from the visible row to the index in items; the same shifted index is handed to
		// both click listeners.
		final int x=position+6;
		// Each bind resets both picture rows and hides all five thumbnails, so a recycled view
		// shows only what this entry turns visible below.
		viewHolder.picLayout.setVisibility(View.VISIBLE);
		viewHolder.picLayout2.setVisibility(View.GONE);

		viewHolder.goodsImage1.setVisibility(View.INVISIBLE);
		viewHolder.goodsImage2.setVisibility(View.INVISIBLE);
		viewHolder.goodsImage3.setVisibility(View.INVISIBLE);
		viewHolder.goodsImage4.setVisibility(View.INVISIBLE);
		viewHolder.goodsImage5.setVisibility(View.INVISIBLE);
		if (items != null && items.size() != 0 && items.get(x).get("pic") != null && !items.get(x).get("pic").equals(""))
			ViewAnimator.loadImage(items.get(x).get("pic").toString(), viewHolder.logo, null);
		if (items != null && items.size() != 0 && items.get(x).get("app_name") != null && !items.get(x).get("app_name").equals(""))
			viewHolder.brandName.setText(items.get(x).get("app_name").toString());

		// A discount counts only when non-null, non-empty and its string form is not "0": "0" or
		// "" falls to the regular branch, while "0.0" still counts as a discount.
		if (items != null && items.size() != 0 && items.get(x).get("discount") != null && !items.get(x).get("discount").equals("") && items.get(x).get("discount").toString().length() != 0
				 && !items.get(x).get("discount").toString().equals("0")) {
			viewHolder.messageLog.setBackgroundColor(0xffe458b3);
			viewHolder.messageLog.setText(context.getResources().getString(R.string.preferential));
			viewHolder.picLayout.setVisibility(View.GONE);
			viewHolder.picLayout2.setVisibility(View.VISIBLE);
			ArrayList<LinkedTreeMap<String, Object>> threeGoods;
			if (items != null && items.size() != 0 && items.get(x).get("threegood") != null && !items.get(x).get("threegood").equals("")) {
				// The cast assumes "threegood" holds a list of maps; any other non-empty value
				// throws ClassCastException.
				threeGoods = (ArrayList<LinkedTreeMap<String, Object>>) items.get(x).get("threegood");
				if (threeGoods == null || threeGoods.size() == 0) {
					
				} else {
					for (int i = 0; i < threeGoods.size(); 
							i++) {
						// Discounted rows show at most the first two goods, in goodsImage4 and
						// goodsImage5.
						if (i == 2)
							break;
						if (i == 0) {
							viewHolder.goodsImage4.setVisibility(View.VISIBLE);
							loadGoodsImage(threeGoods, i, viewHolder.goodsImage4);
						} else {
							if (i == 1) {
								viewHolder.goodsImage5.setVisibility(View.VISIBLE);
								loadGoodsImage(threeGoods, i, viewHolder.goodsImage5);
							} else {

							}
						}
					}
				}
			}

		} else {
			viewHolder.messageLog.setBackgroundColor(context.getResources().getColor(R.color.title_background_color4));
			viewHolder.messageLog.setText(context.getResources().getString(R.string.on_the_new));
			viewHolder.picLayout.setVisibility(View.VISIBLE);
			viewHolder.picLayout2.setVisibility(View.GONE);
			ArrayList<LinkedTreeMap<String, Object>> threeGoods;
			if (items != null && items.size() != 0 && items.get(x).get("threegood") != null && !items.get(x).get("threegood").equals("")) {
				threeGoods = (ArrayList<LinkedTreeMap<String, Object>>) items.get(x).get("threegood");
				if (threeGoods == null || threeGoods.size() == 0) {
				
				} else {
					for (int i = 0; i < threeGoods.size(); i++) {
						// Regular rows show at most three goods; a list of two leaves goodsImage3
						// invisible.
						if (i == 3)
							break;
						if (i == 0) {
							viewHolder.goodsImage1.setVisibility(View.VISIBLE);
							loadGoodsImage(threeGoods, i, viewHolder.goodsImage1);
						} else {
							if (i == 1) {
								viewHolder.goodsImage2.setVisibility(View.VISIBLE);
								loadGoodsImage(threeGoods, i, viewHolder.goodsImage2);
							} else {
								if (i == 2) {
									viewHolder.goodsImage3.setVisibility(View.VISIBLE);
									loadGoodsImage(threeGoods, i, viewHolder.goodsImage3);
								} 
							}

						}
					}
				}
			}

		}
		final RelativeLayout relativeLayout = viewHolder.root;
		// New listeners on every bind make a recycled view open the shop for its current entry x,
		// not the one it was first built for.
		viewHolder.root.setOnClickListener(new BrandLayoutClickListener(this, relativeLayout, x));
		final TextView textView = viewHolder.moreButton;
		viewHolder.moreButton.setOnClickListener(new BrandMoreClickListener(this, textView, x));
		return convertView;
	}
}
