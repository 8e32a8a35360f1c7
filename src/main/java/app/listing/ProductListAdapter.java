/*
 * Feeds a two-column product grid from a list of string-keyed maps, with row r showing the entries
 * at 2r and 2r+1. getView inflates a row once, caches its views in ProductListViewHolder and
 * attaches ProductListPreDrawListener to size the image areas. bindItem then fills each cell's
 * name, distance, prices and image and installs a ProductClickListener, which opens the product's
 * details tagged with the source given at construction.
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

import com.google.gson.internal.LinkedTreeMap;
import com.mx.branenix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Always two decimals: 12.5 prints as 12.50 and 3 as 3.00.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    ArrayList<LinkedTreeMap<String, Object>> items;

    /**
     * Passed unchanged as the from extra when a product is opened.
     */
    String source;

    Context context;
    /**
     * Written by ProductListPreDrawListener; imageSize equals the measured width of a row's first
     * image area.
     */
    int measuredWidth;
    int imageSize;

    public ProductListAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> items, String source) {
        super();
        this.context = context;
        this.items = items;
        this.source = source;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ProductListViewHolder {
        public RelativeLayout child1;
        public RelativeLayout lay1;
        public ImageView image1;
        public TextView name1;
        public TextView price1;
        public TextView dprice1;
        public TextView distance1;

        public RelativeLayout child2;
        public RelativeLayout lay2;
        public ImageView image2;
        public TextView name2;
        public TextView price2;
        public TextView dprice2;
        public TextView distance2;
    }


    // Two products are shown per row.
    @Override
    public int getCount() {

        if (items != null) {
            int tempCount = items.size();
            // Rounds up: 7 products give 4 rows, the last holding one product.
            if (tempCount % 2 == 0) {
                return tempCount / 2;
            } else {
                return tempCount / 2 + 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ProductListViewHolder holder = null;

        // Views are looked up and the pre-draw listener registered only for new rows; recycled
        // rows reuse the tagged holder.
        if (convertView == null) {
            holder = new ProductListViewHolder();

            convertView = inflater.inflate(R.layout.product_list_item, null);

            holder.child1 = (RelativeLayout) convertView.findViewById(R.id.product_list_item_child);
            holder.lay1 = (RelativeLayout) convertView.findViewById(R.id.lay);
            holder.image1 = (ImageView) convertView.findViewById(R.id.product_list_item_log);
            holder.name1 = (TextView) convertView.findViewById(R.id.product_list_item_name);
            holder.price1 = (TextView) convertView.findViewById(R.id.product_list_item_price);
            holder.dprice1 = (TextView) convertView.findViewById(R.id.product_list_item_dprice);
            holder.distance1 = (TextView) convertView.findViewById(R.id.product_list_item_distance);

            holder.child2 = (RelativeLayout) convertView.findViewById(R.id.product_list_item_child2);
            holder.lay2 = (RelativeLayout) convertView.findViewById(R.id.lay2);
            holder.image2 = (ImageView) convertView.findViewById(R.id.product_list_item_log2);
            holder.name2 = (TextView) convertView.findViewById(R.id.product_list_item_name2);
            holder.price2 = (TextView) convertView.findViewById(R.id.product_list_item_price2);
            holder.dprice2 = (TextView) convertView.findViewById(R.id.product_list_item_dprice2);
            holder.distance2 = (TextView) convertView.findViewById(R.id.product_list_item_distance2);

            final RelativeLayout layout = holder.lay1;
            final RelativeLayout layout2 = holder.lay2;

            // Runs once before the row's first draw and sets both image areas' heights from the
            // first area's width.
            layout.getViewTreeObserver().addOnPreDrawListener(new ProductListPreDrawListener(this, layout, layout2));

            convertView.setTag(holder);

        } else {
            holder = (ProductListViewHolder) convertView.getTag();
        }

        for (int i = 0; i < 2; i++) {

            // Row 3 binds products 6 and 7.
            int index = position * 2 + i;

            // The first missing index hides the right cell and stops: with 7 products, row 3 binds
            // product 6 and hides cell 2.
            if (index > items.size() - 1) {
                holder.child2.setVisibility(View.INVISIBLE);
                break;
            }

            if (i == 0) {
                holder.child1.setVisibility(View.INVISIBLE);
            } else if (i == 1) {
                holder.child2.setVisibility(View.INVISIBLE);
            }

            if (i == 0) {
                holder.child1.setVisibility(View.VISIBLE);
                // Shown here, but bindItem hides it again unless the entry has a non-zero discount
                // price and a non-zero regular price.
                holder.dprice1.setVisibility(View.VISIBLE);
                bindItem(index, holder.child1, holder.image1, holder.name1, holder.price1, holder.dprice1, holder.distance1);
            } else if (i == 1) {
                holder.child2.setVisibility(View.VISIBLE);
                holder.dprice2.setVisibility(View.VISIBLE);
                bindItem(index, holder.child2, holder.image2, holder.name2, holder.price2, holder.dprice2, holder.distance2);
            }
        }

        return convertView;
    }

    /**
     * Fills one cell from the entry at product index position. Name and distance are set only when
     * present; price and dprice are parsed as floats, where a missing, empty or zero value counts
     * as 0 and a non-numeric one makes Float.parseFloat throw.
     */
    public void bindItem(int position, RelativeLayout parent, ImageView image, TextView name, TextView price, TextView dprice, TextView distance) {

        float fprice = 0;
        float fdprice = 0;

        dprice.setVisibility(View.INVISIBLE);

        if (items != null && items.get(position).get("name") != null && !items.get(position).get("name").toString().equals("") && items.get(position).get("name").toString().length() != 0) {
            name.setText(items.get(position).get("name").toString());
        }

        if (items != null && items.get(position).get("price") != null && items.get(position).get("price").toString().length() != 0 && Float.parseFloat(items.get(position).get("price").toString()) != 0) {
            fprice = Float.parseFloat(items.get(position).get("price").toString());
        }

        if (items != null && items.get(position).get("dprice") != null && items.get(position).get("dprice").toString().length() != 0 && Float.parseFloat(items.get(position).get("dprice").toString()) != 0) {
            fdprice = Float.parseFloat(items.get(position).get("dprice").toString());
        }

        if (items != null && items.get(position).get("length") != null && !items.get(position).get("length").toString().equals("") && items.get(position).get("length").toString().length() != 0) {
            distance.setText(items.get(position).get("length").toString());
        }

        // With a discount, the dprice value goes in the main price view and a non-zero regular
        // price appears struck through in the dprice view: price 20 and dprice 15 show 15.00 and a
        // struck 20.00, each after the currency symbol.
        if (fdprice != 0) {

            dprice.setVisibility(View.VISIBLE);

            String tempStr = new StringBuilder(context.getResources().getString(R.string.currency_symbol)).append(priceFormat.format(fdprice)).toString();

            price.setText(tempStr);

            if (fprice != 0) {
                tempStr = new StringBuilder(context.getResources().getString(R.string.currency_symbol)).append(priceFormat.format(fprice)).toString();
                dprice.setText(tempStr);
            } else {
                dprice.setVisibility(View.INVISIBLE);
                dprice.setText("");
            }

            // setFlags replaces all of that view's paint flags with the strike-through flag alone.
            dprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        } else {

            // Without a discount only the regular price shows, and a zero price leaves the price
            // text empty.
            dprice.setVisibility(View.INVISIBLE);

            if (fprice != 0) {
                String tempStr = new StringBuilder(context.getResources().getString(R.string.currency_symbol)).append(priceFormat.format(fprice)).toString();
                price.setText(tempStr);
            } else {
                price.setText("");
            }
        }

        // Recreated on each bind so the listener targets the current product index.
        parent.setOnClickListener(new ProductClickListener(this, parent, position));

        String url = "";

        if (items != null && items.get(position).get("picture") != null && !items.get(position).get("picture").toString().equals("")) {
            url = items.get(position).get("picture").toString();
        }

        // FIT_XY stretches the picture over the whole area, which the pre-draw listener has made
        // square or, for narrow cells, taller than wide.
        com.mx.talbetia.lord.ui.view.ViewAnimator.loadImage(url, image, ImageView.ScaleType.FIT_XY);

    }
}
