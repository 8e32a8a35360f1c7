/*
 * Binds order-check goods rows into a reusable row layout that shows the name, attribute, current
 * and struck-through prices, reward and consumption points, count and picture. getView takes an
 * OrderViewHolder from the row view's tag, or creates one, and then sets each field from the row
 * map at the given position. The decrease and increase buttons get DecreaseCountListener and
 * IncreaseCountListener. These read and rewrite the shared items list and quantity field, call
 * notifyDataSetChanged so the list rebinds, and post to the handler given to the constructor. The
 * picture field is shared by all rows and is reassigned on every bind.
 */
package app.listing;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.DisplayTextUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.ArrayList;

import com.google.gson.internal.LinkedTreeMap;

/**
 * List adapter for order-check rows, each row a LinkedTreeMap with keys such as "name", "price",
 * "dprice", "count", "gid" and "picture". The count buttons write the new count back into the row
 * map and post what == 1 to the handler.
 */
public class CheckoutGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Shared with the count listeners, which change the row maps in place; getCount treats a null
     * list as zero rows.
     */
    ArrayList<LinkedTreeMap<String, Object>> items;
    /**
     * Scratch value written only by the count listeners: the clicked row's count, parsed as a
     * float and truncated to int.
     */
    int quantity;
    /**
     * Path for the row being bound; set to empty when the row has no "picture".
     */
    private String picture = "";
    /**
     * Receives the what == 1 messages posted by the count listeners; set once by the constructor.
     */
    Handler handler;

    /**
     * The list is stored by reference, so rows the caller adds or changes appear after the next
     * notifyDataSetChanged.
     */
    public CheckoutGoodsAdapter(Context context,ArrayList<LinkedTreeMap<String, Object>> items,Handler handler) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler = handler;
    }

   

    @Override
    public int getCount() {
         return items!=null?items.size():0;
    }

    @Override
    public Object getItem(int position) {
      
        // Returns the row map itself; a null list or an out-of-range position throws.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,  View convertView,
            ViewGroup parent) {
        OrderViewHolder holder;
        // A fresh inflation starts attribute, prices and points hidden. A recycled view keeps
        // the price visibility its last row left, because the price branch only ever sets VISIBLE.
        if (null == convertView)
        {
            holder = new OrderViewHolder();
            convertView = this.inflater.inflate(R.layout.my_order_check_item, null);
            holder.itemLayout=(RelativeLayout)convertView.findViewById(R.id.list_view);
            holder.picture = (ImageView)convertView.findViewById(R.id.goods_image);
            holder.name = (TextView)convertView.findViewById(R.id.goods_describe);
            holder.attribute = (TextView)convertView.findViewById(R.id.attribute);
            holder.oldPrice = (TextView)convertView.findViewById(R.id.goods_price_old);
            holder.price = (TextView)convertView.findViewById(R.id.goods_price);
            holder.countText = (TextView)convertView.findViewById(R.id.goods_num);
            holder.decreaseButton = (TextView)convertView.findViewById(R.id.goods_decrease);
            holder.increaseButton = (TextView)convertView.findViewById(R.id.goods_add);
            
        	holder.sendIntegralTitle = (RelativeLayout) convertView.findViewById(R.id.send_integral_price_title);
        	holder.sendIntegralUnit  = (TextView) convertView.findViewById(R.id.send_integral_unit);
        	holder.sendIntegralPrice = (TextView) convertView.findViewById(R.id.send_integral_price);
        	
        	holder.theIntegralTitle = (RelativeLayout) convertView.findViewById(R.id.the_integral_price_title);
        	holder.theIntegralUnit  = (TextView) convertView.findViewById(R.id.the_integral_unit);
        	holder.theIntegralPrice = (TextView) convertView.findViewById(R.id.the_integral_price);
        	
        	holder.attribute.setVisibility(View.INVISIBLE);
        	holder.oldPrice.setVisibility(View.INVISIBLE);
        	holder.price.setVisibility(View.INVISIBLE);
        	holder.sendIntegralTitle.setVisibility(View.INVISIBLE);
        	holder.theIntegralTitle.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        }
        else
        {
            holder =(OrderViewHolder) convertView.getTag();
        }
        Log.i("resultString", "--list---"+items);
        
        // Setting a listener makes the row container clickable, so taps on it are handled here and
        // do nothing.
        holder.itemLayout.setOnClickListener(new EmptyClickListener(this));
        
                               
        if (items!=null && items.get(position).get("name")!=null
        		&& !items.get(position).get("name").equals("")
                && items.get(position).get("name").toString().length() != 0) {
			holder.name.setText(DisplayTextUtil.formatText(items.get(position).get("name").toString()));
		}
        // The attribute line shows the row's "value" entry only when it is non-null and non-empty;
        // any other case hides it, so a recycled view is reset.
        if (items!=null && items.size()!=0 && items.get(position).get("value") != null
                && !items.get(position).get("value").equals("")
                && items.get(position).get("value").toString().length() != 0) {
                holder.attribute.setVisibility(View.VISIBLE);
                holder.attribute.setText(items.get(position).get("value").toString());
            } else {
                holder.attribute.setVisibility(View.INVISIBLE);
            }
        
        
        // The price must parse as a non-zero float, and Float.parseFloat throws on a non-numeric
        // string. Example: price "12.5" with dprice "9.9" puts currency_symbol + "9.9" in price
        // and a struck currency_symbol + "12.5" in oldPrice; with dprice "0" or absent, only
        // currency_symbol + "12.5" shows and oldPrice is hidden.
        if (items!=null && items.get(position).get("price")!=null
        		&& !items.get(position).get("price").equals("")
                && items.get(position).get("price").toString().length()!=0
                && Float.parseFloat(items.get(position).get("price").toString())!=0) {
        	
        	if (items!=null && items.get(position).get("dprice")!=null
            		&& !items.get(position).get("dprice").equals("")
                    && items.get(position).get("dprice").toString().length()!=0
                    && Float.parseFloat(items.get(position).get("dprice").toString())!=0) {
			
        		holder.price.setVisibility(View.VISIBLE);
				holder.price.setText(context.getResources().getString(R.string.currency_symbol)+items.get(position).get("dprice").toString());
				
				holder.oldPrice.setVisibility(View.VISIBLE);
				holder.oldPrice.setText(context.getResources().getString(R.string.currency_symbol)+items.get(position).get("price").toString());
				holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加中划线
		      
        	} else {
        		holder.price.setText(context.getResources().getString(R.string.currency_symbol)+items.get(position).get("price").toString());
        		holder.price.setVisibility(View.VISIBLE);
        		holder.oldPrice.setVisibility(View.INVISIBLE);
        	}
		}

        
        //奖励积分
        if (items!=null && items.get(position).get("qmjifen")!=null
        		&& !items.get(position).get("qmjifen").equals("")
        		&& !items.get(position).get("qmjifen").toString().equals("0")) {
        	// Reached when qmjifen is non-null, not "", and its string form is not "0", so "0" and
        	// an Integer 0 both hide the block, while a value printing as "0.0" still shows.
        	holder.sendIntegralTitle.setVisibility(View.VISIBLE);
        	holder.sendIntegralUnit.setText(context.getResources().getString(R.string.award_points));
        	holder.sendIntegralPrice.setText(""+items.get(position).get("qmjifen"));
		} else {
        	holder.sendIntegralTitle.setVisibility(View.INVISIBLE);
		}
        
        //消费积分
        if (items.get(position).get("njifen")!=null
        		&& !items.get(position).get("njifen").equals("")
        		&& !items.get(position).get("njifen").toString().equals("0")) {
        	// Same test as the reward points, applied to njifen.
        	holder.theIntegralTitle.setVisibility(View.VISIBLE);
        	holder.theIntegralUnit.setText(context.getResources().getString(R.string.consumption_integral));
        	holder.theIntegralPrice.setText(""+items.get(position).get("njifen"));
        } else {
        	holder.theIntegralTitle.setVisibility(View.INVISIBLE);
        }
        
//      获取数量
        if (items!=null && items.get(position).get("count")!=null
                && !items.get(position).get("count").equals("")
                && items.get(position).get("count").toString().length()!=0) {
            holder.countText.setText(items.get(position).get("count").toString());
        }else {
            // A missing or empty count displays "1", the same default the count listeners parse
            // from.
            holder.countText.setText("1");
        }
        
       
        
        // Listeners are recreated on each bind with this position, so the buttons of a recycled
        // view act on the row it now shows.
        final TextView mDecreaseButton = holder.decreaseButton;
//      数量减少
        holder.decreaseButton.setOnClickListener(new DecreaseCountListener(this, mDecreaseButton, position));
        
        // Each listener receives its own button as the view it animates; the count text is
        // refreshed through notifyDataSetChanged instead.
        final TextView mIncreaseButton = holder.increaseButton;
//        数量增加
        holder.increaseButton.setOnClickListener(new IncreaseCountListener(this, mIncreaseButton, position));
        
        //加载图片
        if (items!=null && items.get(position).get("picture")!=null && !items.get(position).get("picture").equals("") && items.get(position).get("picture").toString().length()!=0) {
            picture = items.get(position).get("picture").toString();//获取图片路径
		} else {
            // Reset on purpose so that one row's path is not passed to the next row's bind.
            picture = "";
		}
        ImageView mImage = holder.picture;
        // Called on every bind, even when the path is empty.
        ViewAnimator.loadImage(picture, mImage, ScaleType.CENTER_CROP);

        return convertView;
    }

    /**
     * Caches a row's child views once per inflation and is stored as the row view's tag, so
     * rebinding skips findViewById.
     */
    public static class OrderViewHolder
    {
        public RelativeLayout itemLayout; // 列表项布局容器
        public ImageView picture; // 商品主图显示
        public TextView name; // 商品名称文本
        /**
         * Shows the row's "value" entry.
         */
        public TextView attribute;
        public TextView oldPrice; // 原价文本，带删除线
        public TextView price; // 价格文本
        public TextView countText; // 数量显示
        public TextView decreaseButton; // 减少数量按钮
        public TextView increaseButton; // 增加数量按钮
        
        /**
         * Reward points container, shown only when qmjifen is non-zero.
         */
        public RelativeLayout sendIntegralTitle;
        public TextView sendIntegralUnit;
        public TextView sendIntegralPrice;
        
        /**
         * Consumption points container, shown only when njifen is non-zero.
         */
        public RelativeLayout theIntegralTitle;
        public TextView theIntegralUnit;
        public TextView theIntegralPrice;
    }

}
