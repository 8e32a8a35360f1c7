/*
 * Renders one row per store in items, where each store is a map with an "app_name" and a
 * "cartList" of item maps, and builds a fresh sub-row for every cart item inside the store's
 * itemLayout. Check state lives in shared AppState maps, keyed first by store index and then by
 * item index as strings: cartCheckStates holds Boolean flags, and cartCheckedLines holds the
 * indices of checked items. Every getView derives the store checkbox, the item checkboxes and the
 * store's count and total from those maps. StoreCheckListener and ItemCheckListener change the
 * maps and call notifyDataSetChanged to trigger that redraw. Each item row's buttons are handed to
 * separate listener classes together with the store and item indices.
 */
package app.listing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;

import com.mx.branenix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *购物车的适配器
 */
public class ShoppingCartAdapter extends BaseAdapter {
    Context context;
    /**
     * Receives message 0 from ItemCheckListener after every item toggle; only the four-argument
     * constructor sets it.
     */
    Handler handler;
    ArrayList<LinkedTreeMap<String, Object>> items;
    /**
     * Mode flags tested with contains: "but_List" shows delete buttons and hides the checkboxes
     * and checkout, and "no_but_List" does the opposite. getView reads this list on every call.
     */
    ArrayList<String> buttonFlags;
    private LayoutInflater inflater = null;

    /**
     * Always formats two decimals, so a total of 24.8 is shown as 24.80.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    public ShoppingCartAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ShoppingCartAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> items, ArrayList<String> buttonFlags, Handler handler) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.buttonFlags = buttonFlags;
        this.handler = handler;
    }


    @Override
    public int getCount() {
        // One row per store; a null list gives zero rows.
        return (items != null) ? items.size() : 0;

    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View vi = view;
        ShoppingCartViewHolder shoppingCartViewHolder;
        if (vi == null) {
            shoppingCartViewHolder = new ShoppingCartViewHolder();
            // Inflated without a parent; recycled rows reuse the holder kept in the tag.
            vi = inflater.inflate(R.layout.shopping_car_item, null);
            shoppingCartViewHolder.checkBox = (CheckBox) vi.findViewById(R.id.check_selected);
            shoppingCartViewHolder.storeName = (TextView) vi.findViewById(R.id.store_name);
            shoppingCartViewHolder.itemLayout = (LinearLayout) vi.findViewById(R.id.item_layout);
            shoppingCartViewHolder.sumPriceText = (TextView) vi.findViewById(R.id.sum_price);
            shoppingCartViewHolder.buyNumText = (TextView) vi.findViewById(R.id.mall_shopcar_buy_num);
            shoppingCartViewHolder.toBuyLayout = (RelativeLayout) vi.findViewById(R.id.to_buy);
            vi.setTag(shoppingCartViewHolder);
        } else {
            shoppingCartViewHolder = (ShoppingCartViewHolder) vi.getTag();
        }
        if (items != null && items.size() != 0 && items.get(position).get("app_name") != null && !items.get(position).get("app_name").equals("")) {
            shoppingCartViewHolder.storeName.setText(items.get(position).get("app_name").toString());
        }
        // Detached so that setting the box from AppState below does not fire the previous
        // StoreCheckListener and rewrite the maps.
        shoppingCartViewHolder.checkBox.setOnCheckedChangeListener(null);
        // The store checkbox is checked only when every item entry in cartCheckStates is true; a mix or
        // all false leaves it unchecked.
        if (AppState.cartCheckStates != null && AppState.cartCheckStates.size() != 0 && AppState.cartCheckStates.get(String.valueOf(position)) != null && !AppState.cartCheckStates.get(String.valueOf(position)).equals("")) {
            // An empty item map contains neither value, so it takes this branch and the box stays
            // unchecked.
            if (!AppState.cartCheckStates.get(String.valueOf(position)).containsValue(true)) {
                shoppingCartViewHolder.checkBox.setChecked(false);
            } else if (!AppState.cartCheckStates.get(String.valueOf(position)).containsValue(false)) {
                shoppingCartViewHolder.checkBox.setChecked(true);

            } else if (AppState.cartCheckStates.get(String.valueOf(position)).containsValue(false)) {
                shoppingCartViewHolder.checkBox.setChecked(false);

            }
        }
        // Attached only after the state is restored, so StoreCheckListener sees user taps for this
        // store.
        shoppingCartViewHolder.checkBox.setOnCheckedChangeListener(new StoreCheckListener(this, position));
        // The two flags are tested separately; with neither present, the to-buy button keeps
        // whatever visibility the view already had.
        if (buttonFlags.contains("but_List")) {
            shoppingCartViewHolder.toBuyLayout.setVisibility(View.INVISIBLE);
        }
        if (buttonFlags.contains("no_but_List")) {
            shoppingCartViewHolder.toBuyLayout.setVisibility(View.VISIBLE);
        }
        int buyNum = 0;
        float sumPrice = 0;
        ArrayList<LinkedTreeMap<String, String>> cartList = new ArrayList<LinkedTreeMap<String, String>>();
        // The cast assumes cartList holds a list of item maps; a missing or empty value leaves the
        // empty list, so no item rows are built.
        if (items != null && items.size() != 0 && items.get(position).get("cartList") != null && !items.get(position).get("cartList").equals("") && items.get(position).get("cartList").toString().length() != 0) {
            cartList = (ArrayList<LinkedTreeMap<String, String>>) items.get(position).get("cartList");
        }
        int cartItemCount = (cartList != null && cartList.size() != 0) ? cartList.size() : 0;
        // context must be an Activity for this cast.
        LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
        // Recycled rows still hold the previous store's item views, so they are cleared before
        // rebuilding.
        shoppingCartViewHolder.itemLayout.removeAllViews();
        if (cartList != null && cartList.size() != 0) {
            // Carries over to the next item when that item has no count
            int batchNum = 0;
            for (int i = 0; i < cartItemCount; i++) {

                // Item views are inflated fresh for each item, so every checkbox and label starts
                // from the layout defaults rather than from another item.
                View layout = mInflater.inflate(R.layout.shopping_car_listview_item, null);
                CheckBox checkBox = (CheckBox) layout.findViewById(R.id.choose);
                ImageView deleteBtn = (ImageView) layout.findViewById(R.id.delete_btn);
                RelativeLayout goods_image_lay = (RelativeLayout) layout.findViewById(R.id.goods_image_lay);
                ImageView imageIcon = (ImageView) layout.findViewById(R.id.goods_image);
                TextView nameText = (TextView) layout.findViewById(R.id.name);
                TextView attrText = (TextView) layout.findViewById(R.id.attribute);
                TextView priceText2 = (TextView) layout.findViewById(R.id.price2);
                TextView priceText = (TextView) layout.findViewById(R.id.price);
                TextView decButton = (TextView) layout.findViewById(R.id.decrease);
                TextView addButton = (TextView) layout.findViewById(R.id.add);
                TextView numText = (TextView) layout.findViewById(R.id.numb);
                RelativeLayout layfen = (RelativeLayout) layout.findViewById(R.id.send_integral_price_title);
                TextView number_price_text =  (TextView) layout.findViewById(R.id.send_integral_unit);
                TextView number_fen = (TextView) layout.findViewById(R.id.send_integral_price);
                RelativeLayout feeTitle = (RelativeLayout) layout.findViewById(R.id.the_integral_price_title);
                TextView slow_number_price_text = (TextView) layout.findViewById(R.id.the_integral_unit);
                TextView slow_number_fen = (TextView) layout.findViewById(R.id.the_integral_price);
                // The attribute, the struck price and both points panels start hidden and are
                // shown below only when their values are present.
                attrText.setVisibility(View.INVISIBLE);
                priceText2.setVisibility(View.INVISIBLE);
                priceText.setVisibility(View.VISIBLE);
                // Strike-through is applied to the original-price text whether or not it ends up
                // visible.
                priceText2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                layfen.setVisibility(View.INVISIBLE);
                feeTitle.setVisibility(View.INVISIBLE);
                // Name, attribute and count are written only when present; otherwise the fresh
                // layout's defaults remain.
                if (cartList.get(i).get("name") != null && !cartList.get(i).get("name").equals("")) {
                    nameText.setText(cartList.get(i).get("name").toString());
                }
                if (cartList.get(i).get("value") != null && !cartList.get(i).get("value").equals("")) {
                    attrText.setVisibility(View.VISIBLE);
                    attrText.setText(cartList.get(i).get("value").toString());
                }
                if (cartList.get(i).get("count") != null && !cartList.get(i).get("count").equals("")) {
                    numText.setText(cartList.get(i).get("count").toString());
                }
                // An empty string is passed as the image URL when the item has no picture.
                com.mx.talbetia.lord.ui.view.ViewAnimator.loadImage((cartList.get(i).get("picture") != null && !cartList.get(i).get("picture").equals("")) ? cartList.get(i).get("picture").toString() : "", imageIcon, ImageView.ScaleType.CENTER_CROP);
                // Prices are parsed with Float.parseFloat, so a non-numeric string throws. With
                // price 12.00 and dprice 9.90, the main text shows 9.90 and the struck text shows
                // 12.00; a zero or missing dprice shows price alone.
                if (cartList.get(i).get("price") != null && !cartList.get(i).get("price").equals("") && cartList.get(i).get("price").toString().length() != 0 && Float.parseFloat(cartList.get(i).get("price").toString()) != 0) {
                    if (cartList.get(i).get("dprice") != null && !cartList.get(i).get("dprice").equals("") && cartList.get(i).get("dprice").toString().length() != 0 && Float.parseFloat(cartList.get(i).get("dprice").toString()) != 0) {
                        priceText.setText(context.getResources().getString(R.string.currency_symbol) + cartList.get(i).get("dprice").toString());
                        priceText2.setText(context.getResources().getString(R.string.currency_symbol) + cartList.get(i).get("price").toString());
                        priceText2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        priceText2.setVisibility(View.VISIBLE);
                    } else {
                        priceText.setText(context.getResources().getString(R.string.currency_symbol) + cartList.get(i).get("price").toString());
                        priceText2.setVisibility(View.GONE);
                    }
                }
                // A points value of "0" counts as absent and leaves its panel hidden.
                if (cartList.get(i).get("qmjifen") != null && !cartList.get(i).get("qmjifen").equals("") && !cartList.get(i).get("qmjifen").toString().equals("0")) {
                    layfen.setVisibility(View.VISIBLE);
                    number_price_text.setText(context.getResources().getString(R.string.award_points));
                    number_fen.setText(cartList.get(i).get("qmjifen") + "");
                }
                if (cartList.get(i).get("njifen") != null && !cartList.get(i).get("njifen").equals("") && !cartList.get(i).get("njifen").toString().equals("0")) {
                    feeTitle.setVisibility(View.VISIBLE);
                    slow_number_price_text.setText(context.getResources().getString(R.string.consumption_integral));
                    slow_number_fen.setText(cartList.get(i).get("njifen") + "");
                }
                // Restores the item checkbox only when the store's flag map has an entry for this
                // index; otherwise it keeps the layout default.
                if (AppState.cartCheckStates != null && AppState.cartCheckStates.size() != 0 && AppState.cartCheckStates.get(String.valueOf(position)) != null && !AppState.cartCheckStates.get(String.valueOf(position)).equals("") && AppState.cartCheckStates.get(String.valueOf(position)).containsKey(String.valueOf(i))) {
                    checkBox.setChecked(AppState.cartCheckStates.get(String.valueOf(position)).get(String.valueOf(i)));
                }
                // Same mode flags as the store row: edit mode swaps each item's checkbox for its
                // delete button.
                if (buttonFlags.contains("but_List")) {
                    checkBox.setVisibility(View.INVISIBLE);
                    deleteBtn.setVisibility(View.VISIBLE);
                }
                if (buttonFlags.contains("no_but_List")) {
                    checkBox.setVisibility(View.VISIBLE);
                    deleteBtn.setVisibility(View.INVISIBLE);
                }
                // An OnClickListener rather than a checked-change listener, so the setChecked call
                // above does not trigger ItemCheckListener.
                checkBox.setOnClickListener(new ItemCheckListener(this, position, i));
                // Every cart item must carry "id", "count" and "pid", since toString is called on
                // each without a null check.
                final String id = cartList.get(i).get("id").toString();
                final String buyNumStr = cartList.get(i).get("count").toString();
                final String goodsId = cartList.get(i).get("pid").toString();
                final int finalPosition = position;
                final int finalI = i;
                // CartCutListener receives the item id and the item's "pid", along with the store
                // and item indices.
                deleteBtn.setOnClickListener(new CartCutListener(this, id, goodsId, finalPosition, finalI));

                // The reduce listener takes the count before the id, while the add listener takes
                // the id before the count.
                decButton.setOnClickListener(new CartReduceListener(this, buyNumStr, id, finalPosition, finalI));
                addButton.setOnClickListener(new CartAddListener(this, id, buyNumStr, finalPosition, finalI));
                // Tapping the image hands the item id and the store position to
                // GoodsDetailsListener.
                goods_image_lay.setOnClickListener(new GoodsDetailsListener(this, id, finalPosition));
                if (cartList.get(i).get("count") != null && !cartList.get(i).get("count").equals("") && cartList.get(i).get("count").toString().length() != 0) {
                    batchNum = Integer.valueOf(cartList.get(i).get("count").toString());
                }
                // Only items whose index appears as a value in cartCheckedLines for this store are added.
                // For example, 2 × dprice 9.90 + 1 × price 5.00 gives a sumPrice of 24.80 and a
                // buyNum of 3.
                if (AppState.cartCheckedLines != null && AppState.cartCheckedLines.size() != 0 && AppState.cartCheckedLines.get(String.valueOf(position)) != null && !AppState.cartCheckedLines.get(String.valueOf(position)).equals("") && AppState.cartCheckedLines.get(String.valueOf(position)).containsValue(String.valueOf(i))) {
                    float total = 0;
                    // Only a positive price contributes, and a positive dprice then replaces it,
                    // so an item with price 12.00, dprice 9.90 and count 2 adds 19.80.
                    if (cartList.get(i).get("price") != null && !cartList.get(i).get("price").equals("") && cartList.get(i).get("price").toString().length() != 0 && Float.parseFloat(cartList.get(i).get("price").toString()) > 0) {
                        if (cartList.get(i).get("dprice") != null && !cartList.get(i).get("dprice").equals("") && Float.valueOf(cartList.get(i).get("dprice").toString()) > 0) {
                            total = batchNum * Float.valueOf(cartList.get(i).get("dprice").toString());
                        } else {
                            total = batchNum * Float.valueOf(cartList.get(i).get("price").toString());
                        }
                    }
                    // buyNum and sumPrice accumulate over checked items only and are shown in the
                    // store row's footer below.
                    buyNum += batchNum;
                    sumPrice += total;
                }

                // Item rows are appended in cartList order.
                shoppingCartViewHolder.itemLayout.addView(layout);
            }

        }
        // A non-zero total turns the checkout button and total text red; zero uses the grey
        // background and the default font colour.
        if (sumPrice != 0) {
            shoppingCartViewHolder.toBuyLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ellipse_red_background_bg));
            shoppingCartViewHolder.sumPriceText.setTextColor(context.getResources().getColor(R.color.font_little_red_color));
        } else {
            shoppingCartViewHolder.toBuyLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ellipse_darkgrey_background_bg2));
            shoppingCartViewHolder.sumPriceText.setTextColor(context.getResources().getColor(R.color.font_color));
        }
        (shoppingCartViewHolder.sumPriceText).setText(context.getResources().getString(R.string.currency_symbol) + priceFormat.format(sumPrice));
        (shoppingCartViewHolder.buyNumText).setText("(" + buyNum + ")");
        final float finalSumPrice = sumPrice;
        final int finalPosition1 = position;
        // CheckoutListener gets the total computed for this store and the store's position.
        shoppingCartViewHolder.toBuyLayout.setOnClickListener(new CheckoutListener(this, finalSumPrice, finalPosition1));
        return vi;
    }

    /**
     * Holds the store-level views only; item views are not cached and are rebuilt on every
     * getView.
     */
    public static class ShoppingCartViewHolder {
        public RelativeLayout toBuyLayout;
        public CheckBox checkBox;
        public LinearLayout itemLayout;
        public TextView sumPriceText;
        public TextView storeName;
        public TextView buyNumText;
    }
}
