/*
 * Adapter for a list of stores. Each row shows a logo from "pic", a name from "app_name", a
 * discount or "new" badge, and up to three product thumbnails from "threegood". Row, "more" and
 * thumbnail clicks are handled by separate listener classes that read context and items back from
 * this adapter, so those package-visible fields must hold the list actually shown.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

//微店精选adapter
public class StoreCollectionAdapter extends BaseAdapter{
	Context context;
	//待显示的信息列表
	ArrayList<LinkedTreeMap<String, Object>> items;
	private LayoutInflater inflater = null;
	//构造函数
    public StoreCollectionAdapter(Context context,ArrayList<LinkedTreeMap<String, Object>> items){
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
    
	/**
	 * 加载商品的图片
	 * @param list   商品集合
	 * @param index	   商品item
	 * @param image	   对应的商品图片控件
	 */
	
	public void loadPicture(ArrayList<LinkedTreeMap<String, Object>> list,final int index,ImageView image){
		// The listener is attached only when the entry exists and is non-empty. It is attached
		// even when "picture" is missing, so a thumbnail can be clickable without a loaded image.
		if(list!=null&&list.get(index)!=null&&list.get(index).size()!=0){
			if(list.get(index).get("picture")!=null&&list.get(index).get("picture").toString().length()!=0&&!list.get(index).get("picture").toString().equals("")){
				ViewAnimator.loadImage(list.get(index).get("picture").toString(), image, null);
			}
			image.setOnClickListener(new StoreCollectionImageClickListener(this, image, list, index));
		}
	}
	
	
	@Override
	public int getCount() {
		int num = 0;
		if(items!= null){
			num = items.size();
		}
		return num;
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Listeners are created anew on each call so that every recycled row sends its current index.
	 */
	@Override
	public View getView(int index, View convertview, ViewGroup parent) {
		ViewHolder holder;
		if(convertview == null){
			convertview = inflater.inflate(R.layout.my_storecollection_listview_item, null);
			holder = new ViewHolder();
			holder.layout = (RelativeLayout)convertview.findViewById(R.id.mall_brand_item_lay);
			holder.moreButton = (TextView)convertview.findViewById(R.id.mall_brand_more_dynamic);
			holder.logo = (ImageView)convertview.findViewById(R.id.mall_brand_item_log);
			holder.name       = (TextView)convertview.findViewById(R.id.mall_brand_item_name);
			holder.messageLabel   = (TextView)convertview.findViewById(R.id.mall_brand_item_message_log);
			holder.goodsLog1   = (ImageView)convertview.findViewById(R.id.mall_brand_item_goods_log);
			holder.goodsLog2   = (ImageView)convertview.findViewById(R.id.mall_brand_item_goods_log2);
			holder.goodsLog3   = (ImageView)convertview.findViewById(R.id.mall_brand_item_goods_log3);
			convertview.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertview.getTag();
		}
		
		// Resets all three thumbnails first, so a recycled row does not keep thumbnails from a
		// store with more products.
		holder.goodsLog1.setVisibility(View.INVISIBLE);
		holder.goodsLog2.setVisibility(View.INVISIBLE);
		holder.goodsLog3.setVisibility(View.INVISIBLE);
		//更新图片
		if(items!=null&&items.size()!=0&&items.get(index).get("pic")!=null&&!items.get(index).get("pic").equals("")){
			ViewAnimator.loadImage(items.get(index).get("pic").toString(), holder.logo, null);
		}
		//更新店铺的名字
		if(items!=null&&items.size()!=0&&items.get(index).get("app_name")!=null&&!items.get(index).get("app_name").equals("")){
			holder.name.setText(items.get(index).get("app_name").toString());
		}
		//更新message的显示
		if(items!=null&&items.size()!=0&&(items.get(index).get("discount")!=null&&!items.get(index).get("discount").equals("")&&items.get(index).get("discount").toString().length()!=0&&!items.get(index).get("discount").toString().equals("0"))){
			// A discount that is present, non-empty and not "0" shows the preferential label on a
			// fixed pink background. Any other value shows the "new" label with the theme colour.
			holder.messageLabel.setBackgroundColor(0xFFE458B3);
			holder.messageLabel.setText(context.getResources().getString(R.string.preferential));
		}else{
			holder.messageLabel.setBackgroundColor(context.getResources().getColor(R.color.title_background_color4));
			holder.messageLabel.setText(context.getResources().getString(R.string.on_the_new));
		}
		//更新商品的log/图片---最多只更新三个
		if(items!=null&&items.size()!=0&&items.get(index).get("threegood")!=null&&!items.get(index).get("threegood").equals("")){
			// Assumes gson produced a list of maps for "threegood"; any other type fails this
			// cast.
			ArrayList<LinkedTreeMap<String, Object>> list = (ArrayList<LinkedTreeMap<String, Object>>) items.get(index).get("threegood");
			if(list!=null&&list.size()!=0){
				for(int i=0;i<list.size();i++){
					// Caps the thumbnails at three. Example: 5 products show indices 0, 1 and 2; 2
					// products show two and leave the third hidden.
					if(i==3){
						break;
					}
                    if(i==0){
                    	holder.goodsLog1.setVisibility(View.VISIBLE);
                    	loadPicture(list, i, holder.goodsLog1);
                    }else if(i==1){
                    	holder.goodsLog2.setVisibility(View.VISIBLE);
                    	loadPicture(list, i, holder.goodsLog2);
                    }else if(i==2){
                    	holder.goodsLog3.setVisibility(View.VISIBLE);
                    	loadPicture(list, i, holder.goodsLog3);
                    }
				}
			}
		}
		final RelativeLayout lay = holder.layout;
		holder.layout.setOnClickListener(new BrandClickListener(this, lay, index));
		final TextView Button = holder.moreButton;
		holder.moreButton.setOnClickListener(new MoreClickListener(this, Button, index));
		return convertview;
	}
	
	
	/**
	 * viewholder信息内容
	 *
	 */
	public static class ViewHolder {
		public RelativeLayout layout;
		public ImageView logo;
		public TextView name;
		public TextView moreButton;
		public TextView messageLabel;
		public ImageView goodsLog1;
		public ImageView goodsLog2;
		public ImageView goodsLog3;
	}
}
