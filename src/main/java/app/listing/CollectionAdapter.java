/*
 * Binds favorites in one of two layouts chosen by viewType. Type "1" shows goods rows with prices,
 * points, a slide-to-reveal delete icon and action buttons. Type "2" shows shop rows with a logo,
 * a name, a discount or new-arrivals tag and up to three goods thumbnails. getView reuses a
 * CollectionViewHolder from the row tag and attaches per-position listeners from sibling classes,
 * which reach back into this adapter's package fields. Slide state lives in selectedPositions, and
 * the slide distance is measured by WidthMeasureListener. deleteCollection sends a FAVDEL request,
 * and DeleteResultCallback removes the row only after the request succeeds.
 */
package app.listing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.DisplayTextUtil;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import app.config.AppConstants;
import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.request.AsyncRequestTask;
import app.task.TaskListener;

public class CollectionAdapter extends BaseAdapter {

    Context context;
    ArrayList<LinkedTreeMap<String, Object>> items;
    private LayoutInflater inflater = null;
    String viewType;// 页面类型,1-我的收藏,2-店铺收藏

    
    // 存储商品列表滑动后商品的position
    ArrayList<String> selectedPositions = new ArrayList<String>();

    boolean selectable = true;

    /**
     * viewType is fixed for the adapter's whole life. A holder filled for one layout has null
     * fields for the other, so recycled views must all come from the same type.
     */
    public CollectionAdapter(Context context,ArrayList<LinkedTreeMap<String, Object>> items,String viewType) {
        this.context = context;
        this.items = items;
        this.viewType = viewType;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CollectionViewHolder holder;
        if (convertView == null) {
            holder = new CollectionViewHolder();
            // Goods layout: only the goods fields of the holder are filled.
            if (viewType.equals("1")) {
                convertView = inflater.inflate(R.layout.my_collection_listview_item, null);
                holder.clickLayout = (RelativeLayout) convertView.findViewById(R.id.click_lay);
                holder.contentArea = (RelativeLayout) convertView.findViewById(R.id.content_area);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.price2 = (TextView) convertView.findViewById(R.id.price2);
                holder.attribute=(TextView)convertView.findViewById(R.id.attribute);
                holder.deleteButton = (Button) convertView.findViewById(R.id.delete_btn);
                holder.addButton = (Button) convertView.findViewById(R.id.add_btn);
                holder.deletePic=(ImageView)convertView.findViewById(R.id.delete_pic);
                holder.picDelete = (ImageView) convertView.findViewById(R.id.pic_delete);
                holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
                
                holder.sendIntegralTitle = (RelativeLayout) convertView.findViewById(R.id.send_integral_price_title);
            	holder.sendIntegralUnit  = (TextView) convertView.findViewById(R.id.send_integral_unit);
            	holder.sendIntegralPrice = (TextView) convertView.findViewById(R.id.send_integral_price);
            	
            	holder.theIntegralTitle = (RelativeLayout) convertView.findViewById(R.id.the_integral_price_title);
            	holder.theIntegralUnit  = (TextView) convertView.findViewById(R.id.the_integral_unit);
            	holder.theIntegralPrice = (TextView) convertView.findViewById(R.id.the_integral_price);
            	
            } else if(viewType.equals("2")){
                // Shop layout: only the brand fields of the holder are filled.
                convertView = inflater.inflate(R.layout.my_storecollection_listview_item, null);
                holder.brandItemLayout = (RelativeLayout) convertView.findViewById(R.id.mall_brand_item_lay);
                holder.brandMoreDynamic = (TextView) convertView.findViewById(R.id.mall_brand_more_dynamic);
                holder.brandLogo = (ImageView) convertView.findViewById(R.id.mall_brand_item_log);
                holder.brandName = (TextView) convertView.findViewById(R.id.mall_brand_item_name);
                holder.brandMessage = (TextView) convertView.findViewById(R.id.mall_brand_item_message_log);
                holder.brandGoodsImage1=(ImageView) convertView.findViewById(R.id.mall_brand_item_goods_log);
                holder.brandGoodsImage2=(ImageView) convertView.findViewById(R.id.mall_brand_item_goods_log2);
                holder.brandGoodsImage3=(ImageView) convertView.findViewById(R.id.mall_brand_item_goods_log3);
                
            }
            convertView.setTag(holder);
        } else {
            holder = (CollectionViewHolder) convertView.getTag();
        }
        
       // Each branch reads only the holder fields that the matching inflation branch filled.
       if (viewType.equals("1")) {
              if (items!=null && items.size()!=0 && items.get(position).get("name") != null
                      && !items.get(position).get("name").equals("")) {
                  holder.name.setText(DisplayTextUtil.formatText(items.get(position).get("name").toString()));
              }
              
              // Prices, attribute and both points containers are hidden at the start of every bind
              // and shown again only by the checks below, so a recycled row does not carry the
              // previous row's state.
              holder.price.setVisibility(View.GONE);
              holder.price2.setVisibility(View.GONE);
              holder.attribute.setVisibility(View.INVISIBLE);
              
              holder.sendIntegralTitle.setVisibility(View.INVISIBLE);
          	  holder.theIntegralTitle.setVisibility(View.INVISIBLE);
          	
              if (items!=null && items.size()!=0 && items.get(position).get("value") != null
                      && !items.get(position).get("value").equals("")) {
                  holder.attribute.setVisibility(View.VISIBLE);
                              holder.attribute.setText(items.get(position).get("value").toString());
                          }
              
              // 测量删除图标宽度，作为滑动距离
              goodsImage = (ImageView) convertView.findViewById(R.id.delete_pic);
              // A new pre-draw listener is registered on each bind. It reads the delete_pic view
              // through the adapter's goodsImage field, which later binds overwrite, and it
              // removes itself on its first callback.
              goodsImage.getViewTreeObserver().addOnPreDrawListener(new WidthMeasureListener(this));
              
              // 复位滑动状态
              selectedPositions.remove(String.valueOf(position));
                      // Each bind removes this position from selectedPositions and sets the delete
                      // icon and content area to translationX 0 with a 0-to-0 animation, so a
                      // rebound row starts unslid.
                      AnimatorSet animatorGroup1 = new AnimatorSet();
                      animatorGroup1.playTogether(
                                      ObjectAnimator.ofFloat(holder.deletePic, "translationX", new float[]{0F, 0F}),
                                      ObjectAnimator.ofFloat(holder.contentArea, "translationX", new float[]{0F, 0F}));
                      animatorGroup1.setDuration(300).start();
              
              
              //商品原价和促销价
              if (items!=null && items.size()!=0 && items.get(position).get("dprice") != null
                      && items.get(position).get("dprice").toString().length()!=0
                  && Float.parseFloat(items.get(position).get("dprice").toString()) != 0) {
                          // Example: dprice "9.9" and price "12.5" put currency_symbol + "9.9" in
                          // price and a struck currency_symbol + "12.5" in price2, and both views
                          // are shown.
                          holder.price.setText(context.getResources().getString(
                                  R.string.currency_symbol)
                                  + items.get(position).get("dprice").toString());
                          holder.price2.setText(context.getResources().getString(
                              R.string.currency_symbol)+ items.get(position).get("price").toString());
                          holder.price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加中划线
                          holder.price.setVisibility(View.VISIBLE);
                          holder.price2.setVisibility(View.VISIBLE);
              } else {
                  // Without a non-zero dprice, only price can show. A zero, empty or missing price
                  // clears its text and hides it, and a non-numeric value throws from
                  // Float.parseFloat.
                  holder.price2.setVisibility(View.GONE);
                  if (items!=null 
                          && items.get(position).get("price") != null
                          && items.get(position).get("price").toString().length() != 0
                          && Float.parseFloat(items.get(position).get("price").toString()) != 0) {
                          holder.price.setText(context.getResources().getString(
                                  R.string.currency_symbol)
                                  + items.get(position).get("price").toString());
                          holder.price.setVisibility(View.VISIBLE);
                  } else {
                      holder.price.setText("");
                      holder.price.setVisibility(View.GONE);
                  }
              }
              
              // The "0" check uses equals on the raw object, so an Integer 0 is not treated as
              // zero here, unlike the string test in CheckoutGoodsAdapter.
              if (items!=null && items.size()!=0 && items.get(position).get("qmjifen")!=null
              		&& !items.get(position).get("qmjifen").equals("")
              		&& !items.get(position).get("qmjifen").equals("0")) {
              	// Shown only when the checks pass; otherwise the reset above leaves the block
              	// hidden.
              	holder.sendIntegralTitle.setVisibility(View.VISIBLE);
              	holder.sendIntegralUnit.setText(context.getResources().getString(R.string.award_points));
              	holder.sendIntegralPrice.setText(items.get(position).get("qmjifen").toString());
              }
              
              if (items!=null && items.size()!=0 && items.get(position).get("njifen")!=null
              		&& !items.get(position).get("njifen").equals("")
              		&& !items.get(position).get("njifen").equals("0")) {
              	// Same rule for consumption points, using njifen.
              	holder.theIntegralTitle.setVisibility(View.VISIBLE);
              	holder.theIntegralUnit.setText(context.getResources().getString(R.string.consumption_integral));
              	holder.theIntegralPrice.setText(items.get(position).get("njifen").toString());
              }
              
              //商品图
              String picString="";
        	  	// picString stays "" when picture is absent or empty, and loadImage is still
        	  	// called with it.
        	  	if (items!=null && items.size()!=0 && items.get(position).get("picture")!=null
                      && items.get(position).get("picture").toString().length()!=0) {
                  picString=items.get(position).get("picture").toString();
              }
              ViewAnimator.loadImage(picString, holder.goodsImage, ScaleType.CENTER_CROP);
              
              // Listeners are recreated on every bind with the current position, so a recycled
              // view acts on the row it now shows.
              final RelativeLayout clickLayout=holder.clickLayout;
              holder.clickLayout.setOnClickListener(new GoodsClickListener(this, clickLayout, position));
              
              final Button deleteButton=holder.deleteButton;
              final View itemView=convertView;
              // The row view is passed so the listener can find the delete icon and content area
              // when clicked.
              holder.deleteButton.setOnClickListener(new SelectToggleListener(this, deleteButton, itemView, position));
              
              final ImageView deletePic=holder.deletePic;
              holder.deletePic.setOnClickListener(new AnimatedRemoveListener(this, deletePic, position));
              final ImageView picDelete=holder.picDelete;
              holder.picDelete.setOnClickListener(new RefreshItemListener(this, picDelete, position));
              final Button addButton=holder.addButton;
              holder.addButton.setOnClickListener(new AddToCartListener(this, addButton, position));
       }else if(viewType.equals("2")){
           //品牌说
           holder.brandGoodsImage1.setVisibility(View.INVISIBLE);
           // All three thumbnails are hidden first and shown again only for entries present in
           // threegood; a shop with one goods entry shows only the first.
           holder.brandGoodsImage2.setVisibility(View.INVISIBLE);
           holder.brandGoodsImage3.setVisibility(View.INVISIBLE);
           //加载店铺logo
           if (items!=null && items.size()!=0 && items.get(position).get("pic") != null
                   && !items.get(position).get("pic").equals("")) {
               ViewAnimator.loadImage(items.get(position).get("pic").toString(), holder.brandLogo, ScaleType.FIT_CENTER);
           }
           
         //名称
           if (items!=null && items.size()!=0 && items.get(position).get("app_name") != null
                   && !items.get(position).get("app_name").equals("")) {
               holder.brandName.setText(items.get(position).get("app_name").toString());
           }
         //优惠/上新标签
           if (items!=null && items.size()!=0 && items.get(position).get("discount") != null
                   && !items.get(position).get("discount").equals("") && items.get(position).get("discount").toString().length() != 0
                   && !items.get(position).get("discount").toString().equals("0")) {
               // A discount whose string form is not "0" gets the preferential text on a fixed
               // color. Absent, empty or "0" gets the new-arrivals text on a color resource.
               holder.brandMessage.setBackgroundColor(Color.parseColor("#e458b3"));
               holder.brandMessage.setText(context.getResources().getString(R.string.preferential));
           }else{
               holder.brandMessage.setBackgroundColor(context.getResources().getColor(R.color.title_background_color4));
               holder.brandMessage.setText(context.getResources().getString(R.string.on_the_new));
           }
         //加载店铺的商品图片
           if (items!=null && items.size()!=0 && items.get(position).get("threegood") != null
                   && !items.get(position).get("threegood").equals("")) {
               // This assumes "threegood" holds a list of LinkedTreeMap. Any other type fails with
               // ClassCastException.
               ArrayList<LinkedTreeMap<String,Object>> roomImagesList=(ArrayList<LinkedTreeMap<String,Object>>) items.get(position).get("threegood");
               // The loop stops at the list size or at index 3, whichever comes first. Example:
               // five entries fill three thumbnails; two entries fill the first two and leave the
               // third hidden.
               if (roomImagesList!=null && roomImagesList.size()!=0) {
                   for (int roomImgPosition = 0; roomImgPosition < roomImagesList.size()
                           && roomImgPosition != 3; roomImgPosition++) {
                       if (roomImgPosition == 0) {
                           holder.brandGoodsImage1.setVisibility(View.VISIBLE);
                           loadGoodsImage(roomImagesList, roomImgPosition, holder.brandGoodsImage1);
                       } else if (roomImgPosition == 1) {
                           holder.brandGoodsImage2.setVisibility(View.VISIBLE);
                           loadGoodsImage(roomImagesList, roomImgPosition, holder.brandGoodsImage2);
                       } else if (roomImgPosition == 2) {
                           holder.brandGoodsImage3.setVisibility(View.VISIBLE);
                           loadGoodsImage(roomImagesList, roomImgPosition, holder.brandGoodsImage3);
                       }
                   }
               }
               
           }
           
           
         //店铺条目
           final RelativeLayout brandRelativeLayout=holder.brandItemLayout;
           // Both shop listeners capture this position at bind time.
           holder.brandItemLayout.setOnClickListener(new HomeShopLayoutListener(this, brandRelativeLayout, position));
//           更多的动态
           final TextView brandTextView=holder.brandMoreDynamic;
           holder.brandMoreDynamic.setOnClickListener(new HomeShopTextListener(this, brandTextView, position));
       }
        return convertView;
    }
    /**
     * Distance in pixels that a goods row slides. It is written by WidthMeasureListener from the
     * delete icon's measured width and is 0 until the first pre-draw callback; all rows share it.
     */
    int slideDistance;
    int measuredWidth;
    /**
     * Set by SelectToggleListener to the clicked row's delete icon just before animating it.
     */
    ImageView deleteImage;
    /**
     * Holds the delete_pic view of the most recently bound goods row, for WidthMeasureListener to
     * measure.
     */
    ImageView goodsImage;
    /**
     * Set by SelectToggleListener to the clicked row's content area just before animating it.
     */
    RelativeLayout contentArea;
    
    /**
     * Sends a FAVDEL request with the member id and the current token. The row at position is
     * removed from items only in the task's onSuccess callback.
     */
    public void deleteCollection(String type, String oid, final int position, String pid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // mid comes from AppConstants and token from AppState.loginInfo, which must be set, or the
        // get throws.
        params.put("mid", AppConstants.mid);
        params.put("token", (String) AppState.loginInfo.get("token"));
        params.put("type", type);
        params.put("oid", oid);
        params.put("pid", pid);

        HashMap<String, Object> request = new HashMap<String, Object>();
        // The body takes the shape {"request": "FAVDEL", "param": {...}} and is serialized with
        // JsonUtil.
        request.put("request", "FAVDEL");
        request.put("param", params);

        String jsonData = JsonUtil.toJson(request);

        AsyncRequestTask task = new AsyncRequestTask(
                "",
                context,
                (ViewGroup) AppState.currentActivity
                        .findViewById(R.id.colleciton_layout),
                jsonData);
        // The position is captured now, and the callback removes that index from items, so it must
        // still point at the intended row when the request completes.
        task.execute(new TaskListener[]{new DeleteResultCallback(this, position)});

    }
    /**
     * One holder type serves both layouts. Only the fields for the inflated layout are filled; the
     * others stay null.
     */
    public static class CollectionViewHolder {

        // ***************************我的商品*************************************
        public RelativeLayout clickLayout;
        public RelativeLayout contentArea;// 具体条目内容
        public RelativeLayout sendIntegralTitle;
        public RelativeLayout theIntegralTitle;
        public TextView name; // 商品名称
        public TextView attribute;// 属性
        public TextView price; // 价格.单独显示
        public TextView price2; // 价格 和price 同时存在时，price2加删除线
        public TextView sendIntegralUnit; // 送积分
        public TextView sendIntegralPrice; // 送积分
        public TextView theIntegralUnit;  // 消费积分
        public TextView theIntegralPrice; // 消费积分
        public Button deleteButton; // 切换滑动删除的按钮
        public Button addButton;
        public ImageView goodsImage; // 商品图片
        public ImageView deletePic; // 删除图标
        
        public ImageView picDelete; // 删除按钮
        
        //******************************品牌说********************************************
        public RelativeLayout brandItemLayout;//父布局
        public ImageView brandLogo;//品牌说logo
        public TextView brandName;//品牌说名称
        public TextView brandMessage;//品牌说类型
        public TextView brandMoreDynamic;//更多动态
        public ImageView brandGoodsImage1;//品牌说 商品图片
        public ImageView brandGoodsImage2;//品牌说 商品图片
        public ImageView brandGoodsImage3;//品牌说 商品图片
    }
    /**
     * Loads the picture of one threegood entry into the given thumbnail and sets its click
     * listener. A null or empty entry gets neither. An entry with no picture still gets the
     * listener but no new image. roomImgPosition must be in range, which the caller's loop
     * ensures.
     */
    public void loadGoodsImage(ArrayList<LinkedTreeMap<String, Object>> roomImagesList, int roomImgPosition,
            ImageView ImageView) {
        String imgUrlString = "";
        if (roomImagesList != null 
                && roomImagesList.get(roomImgPosition) != null
                && roomImagesList.get(roomImgPosition).size() != 0) {
          if (roomImagesList.get(roomImgPosition).get("picture") != null
           && roomImagesList.get(roomImgPosition).get("picture").toString().length() != 0
           && !roomImagesList.get(roomImgPosition).get("picture").toString().equals("")) {
                imgUrlString = roomImagesList.get(roomImgPosition).get("picture").toString();
                    ViewAnimator.loadImage(imgUrlString, ImageView, ScaleType.CENTER_CROP);
          }
           ImageView.setOnClickListener(new CollectionGoodsDetailsListener(this, ImageView, roomImagesList, roomImgPosition));
       }
    }
  }
