/*
 * Fills the goods detail screen from a loaded details map once the load task succeeds. It writes
 * the map into the activity's fields and views and into the AppState globals. The map's picture
 * list drives the pager, and its other entries set prices, points, stock, store info, a countdown,
 * warranty, attributes, description and share text. It also starts follow-up loads on the activity
 * for web details, business info and shop-in-mall status, all keyed by the uid entry. Most entries
 * are guarded by null and empty-string checks, and a result that fails the first test leaves the
 * screen untouched.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.DisplayTextUtil;
import com.mx.talbetia.lord.ui.view.CountDownTimerView;
import com.mx.branenix.R;

import app.config.AppConstants;
import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiUrls;
import app.task.TaskListener;
import app.task3.GetGoodsDetailsListTask;

import java.util.ArrayList;

/**
 * Task listener for the goods-detail load. onSuccess carries the success handling and onFailure
 * only shows a failure toast.
 */
class GoodsDetailsLoadCallback
  implements TaskListener
{
  final GoodsDetailsActivity activity;
  /**
   * The task whose resultCode and details are read on success, so the callback must be built with
   * the same task it listens to.
   */
  private final GetGoodsDetailsListTask result;
  /**
   * User id passed on to loadWebDetails together with the details' uid.
   */
  private final String userId;

  GoodsDetailsLoadCallback(GoodsDetailsActivity activity, GetGoodsDetailsListTask result, String userId)
  {
    this.activity = activity;
    this.result = result;
    this.userId = userId;
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess()
  {
    // Nothing happens unless the code is 1000 and the details map has at least one entry; any
    // other result is ignored without a toast.
    if ((this.result.resultCode == 1000) && (this.result.details != null) && (this.result.details.size() != 0))
    {
      // The picture entry is cast to a raw ArrayList. If it is missing, imageUrls keeps whatever
      // value it held before.
      this.activity.goodsInfo = this.result.details;
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.size() != 0))
        this.activity.imageUrls = ((ArrayList)this.activity.goodsInfo.get("picture"));
      // AppState.goodsDetails holds the same map object as goodsInfo, which is why the checks
      // below read from either name.
      AppState.goodsDetails = this.result.details;
      AppState.goodsPictures = this.activity.imageUrls;
      // Pages and indicators are built first, and only then are the adapter and the page-change
      // listener attached to the pager.
      this.activity.initPageViews();
      this.activity.initIndicators();
      this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
      this.activity.viewPager.setOnPageChangeListener(this.activity.new PageChangeListener());
      // The same uid key is used again below for loadBusinessInfo and loadShopInMall.
      if ((AppState.goodsDetails != null) && (AppState.goodsDetails.get("uid") != null) && (!AppState.goodsDetails.get("uid").equals("")))
        this.activity.loadWebDetails(AppState.goodsDetails.get("uid").toString(), this.userId);
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("name") != null) && (!this.activity.goodsInfo.get("name").equals("")))
        this.activity.goodsName.setText(this.activity.goodsInfo.get("name").toString());
      // Prices are parsed with Float.parseFloat, so non-numeric text throws NumberFormatException
      // and stops the rest of this method.
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("price") != null) && (!this.activity.goodsInfo.get("price").equals("")))
        this.activity.minPrice = Float.parseFloat(this.activity.goodsInfo.get("price").toString());
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("dprice") != null) && (!this.activity.goodsInfo.get("dprice").equals("")))
        this.activity.maxPrice = Float.parseFloat(this.activity.goodsInfo.get("dprice").toString());
      // With both prices nonzero, dprice is the selling price and price is shown struck through as
      // the original. For example, price 120 and dprice 99 give unitPrice 99 and an original-price
      // line of 120. If either is zero, only price is shown and the original line is hidden.
      if ((this.activity.maxPrice != 0.0F) && (this.activity.minPrice != 0.0F))
      {
        this.activity.unitPrice = this.activity.maxPrice;
        this.activity.price.setText(this.activity.getResources().getString(R.string.currency_symbol) + this.activity.priceFormat.format(this.activity.maxPrice));
        this.activity.originalPrice.setVisibility(View.VISIBLE);
        this.activity.originalPrice.setText(this.activity.getResources().getString(R.string.the_original_price) + this.activity.getResources().getString(R.string.currency_symbol) + this.activity.priceFormat.format(this.activity.minPrice));
        // Setting the strike-through flag replaces any other paint flags.
        this.activity.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      }
      else
      {
        this.activity.unitPrice = this.activity.minPrice;
        this.activity.originalPrice.setVisibility(View.GONE);
        this.activity.price.setText(this.activity.getResources().getString(R.string.currency_symbol) + this.activity.priceFormat.format(this.activity.minPrice));
      }
      // Both points rows start hidden and are shown only for a nonzero value, so a missing or zero
      // entry keeps them hidden.
      this.activity.theIntegralPrice.setVisibility(View.GONE);
      this.activity.sendIntegralTitle.setVisibility(View.GONE);
      if ((AppState.goodsDetails != null) && (AppState.goodsDetails.get("qmjifen") != null) && (!AppState.goodsDetails.get("qmjifen").equals("")))
      {
        this.activity.sendIntegralValue = Float.parseFloat(AppState.goodsDetails.get("qmjifen").toString());
        if (this.activity.sendIntegralValue != 0.0F)
        {
          this.activity.sendIntegralTitle.setVisibility(View.VISIBLE);
          // The cast truncates, so 12.9 points are shown as 12.
          this.activity.sendIntegral.setText("" + (int)this.activity.sendIntegralValue);
        }
      }
      if ((AppState.goodsDetails != null) && (AppState.goodsDetails.get("njifen") != null) && (!AppState.goodsDetails.get("njifen").equals("")))
      {
        this.activity.integralPriceValue = Float.parseFloat(AppState.goodsDetails.get("njifen").toString());
        if (this.activity.integralPriceValue != 0.0F)
        {
          this.activity.theIntegralPrice.setVisibility(View.VISIBLE);
          this.activity.integralPrice.setText("" + (int)this.activity.integralPriceValue);
        }
        else
        {
          // A zero njifen still writes "0" into the hidden row, so the row never keeps text from
          // an earlier load.
          this.activity.integralPrice.setText("0");
        }
      }
      // When both unit price and points price are zero, the sold_labels2 image is shown and both
      // bars get the colour values that ClosingTimeCallback and InMallCallback also use.
      if ((this.activity.unitPrice == 0.0F) && (this.activity.integralPriceValue == 0.0F))
      {
        this.activity.soldLabels.setVisibility(View.VISIBLE);
        this.activity.soldLabels.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.sold_labels2));
        this.activity.buyLayout.setBackgroundColor(-2368549);
        this.activity.addToCartLayout.setBackgroundColor(-1713644581);
      }
      // samount is shown only if it parses to a positive number. Zero, negative, missing or empty
      // values show 0, and non-numeric text throws.
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("samount") != null) && (!this.activity.goodsInfo.get("samount").equals("")) && (this.activity.goodsInfo.get("samount").toString().length() != 0) && (Float.parseFloat(this.activity.goodsInfo.get("samount").toString()) > 0.0F))
        this.activity.detailSaled.setText(this.activity.goodsInfo.get("samount").toString());
      else
        this.activity.detailSaled.setText("0");
      // A non-empty uid starts the business-info and shop-in-mall loads with the same store id.
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("uid") != null) && (!this.activity.goodsInfo.get("uid").equals("")) && (this.activity.goodsInfo.get("uid").toString().length() != 0))
      {
        String storeId = this.activity.goodsInfo.get("uid").toString();
        this.activity.loadBusinessInfo(storeId);
        this.activity.loadShopInMall(storeId);
      }
      // A present amount is stored in stock and shown as raw text even when it is 0. Only a
      // missing or empty amount shows the sold_labels image, which can replace the sold_labels2
      // image set above.
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("amount") != null) && (!this.activity.goodsInfo.get("amount").equals("")) && (this.activity.goodsInfo.get("amount").toString().length() != 0))
      {
        this.activity.stock = Float.parseFloat(this.activity.goodsInfo.get("amount").toString());
        this.activity.detailAmount.setText(this.activity.goodsInfo.get("amount").toString());
      }
      else
      {
        this.activity.detailAmount.setText("0");
        this.activity.soldLabels.setVisibility(View.VISIBLE);
        this.activity.soldLabels.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.sold_labels));
        this.activity.buyLayout.setBackgroundColor(-2368549);
        this.activity.addToCartLayout.setBackgroundColor(-1713644581);
      }
      // The store logo is loaded with FIT_CENTER, which ImageScaleListener keeps through every
      // load stage.
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("shop_picture") != null) && (!this.activity.goodsInfo.get("shop_picture").equals("")))
        this.activity.loadImage(this.activity.goodsInfo.get("shop_picture").toString(), this.activity.storeLogo, ImageView.ScaleType.FIT_CENTER);
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("shop_name") != null) && (!this.activity.goodsInfo.get("shop_name").equals("")))
        this.activity.storeName.setText(this.activity.goodsInfo.get("shop_name").toString());
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("hd") != null) && (this.activity.goodsInfo.get("hd").equals("Y")))
      {
        // The countdown runs only when hd is Y and lefttime is present. An hd other than Y or N
        // leaves startEarlyTime as it was.
        if ((this.activity.goodsInfo.get("lefttime") != null) && (!this.activity.goodsInfo.get("lefttime").equals("")))
        {
          this.activity.startEarlyTime.setVisibility(View.VISIBLE);
          // Spaces are removed, then the text before the first dot is parsed and scaled to
          // milliseconds, so "3600.5" gives 3600000 ms with a 1000 ms tick. A value with no dot
          // makes indexOf return -1 and substring throw.
          String leftTime = this.activity.goodsInfo.get("lefttime").toString().replace(" ", "");
          // the remaining time comes in seconds with a fractional part
          long leftTime2 = 1000L * Long.parseLong(leftTime.substring(0, leftTime.indexOf(".")));
          // The timer is kept in loadingDialog and is given the four start-early day, hour, minute
          // and second views.
          this.activity.loadingDialog = new CountDownTimerView(leftTime2, 1000L, this.activity.startEarlyDay, this.activity.startEarlyHour, this.activity.startEarlyMinute, this.activity.startEarlySecond);
          this.activity.loadingDialog.start();
        }
      }
      else if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("hd") != null) && (this.activity.goodsInfo.get("hd").equals("N")))
      {
        this.activity.startEarlyTime.setVisibility(View.GONE);
      }
      // A warrant of "0" is treated like a missing one. Otherwise 12 is shown as 12, a tab, then
      // the months string.
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("warrant") != null) && (!this.activity.goodsInfo.get("warrant").equals("")) && (!this.activity.goodsInfo.get("warrant").equals("0")))
      {
        this.activity.warrantyIn.setVisibility(View.VISIBLE);
        this.activity.warrantyDate.setText(this.activity.goodsInfo.get("warrant").toString() + "\t" + this.activity.getResources().getString(R.string.months));
      }
      // pro is cast to ArrayList, so any other non-empty type throws ClassCastException. Its
      // presence shows or hides the attribute row and its divider together.
      if ((AppState.goodsDetails != null) && (AppState.goodsDetails.get("pro") != null) && (!AppState.goodsDetails.get("pro").equals("")) && (AppState.goodsDetails.get("pro").toString().length() != 0))
      {
        this.activity.attributeList = ((ArrayList)AppState.goodsDetails.get("pro"));
        this.activity.shopAttributesLay.setVisibility(View.VISIBLE);
        this.activity.attrLine.setVisibility(View.VISIBLE);
      }
      else
      {
        this.activity.shopAttributesLay.setVisibility(View.GONE);
        this.activity.attrLine.setVisibility(View.GONE);
      }
      if ((AppState.goodsDetails != null) && (AppState.goodsDetails.get("proM") != null) && (!AppState.goodsDetails.get("proM").equals("")))
      {
        // proM must be a LinkedTreeMap, and its "value" and "id" entries must be Strings, or the casts
        // throw.
        LinkedTreeMap proM = (LinkedTreeMap)AppState.goodsDetails.get("proM");
        if ((proM.get("value") != null) && (!((String)proM.get("value")).equals("")))
          this.activity.shopAttributes.setText(this.activity.getResources().getString(R.string.the_selected_attributes) + (String)proM.get("value"));
        if ((proM.get("id") != null) && (!((String)proM.get("id")).equals("")))
          this.activity.specId = ((String)proM.get("id"));
      }
      // The description is passed through DisplayTextUtil.formatText before display.
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("description") != null) && (!this.activity.goodsInfo.get("description").equals("")) && (this.activity.goodsInfo.get("description").toString().length() != 0))
        this.activity.detailInfo.setText(DisplayTextUtil.formatText(this.activity.goodsInfo.get("description").toString()));
      // servicePhone and serviceAddress are overwritten only by non-empty values.
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("shop_phone") != null) && (!this.activity.goodsInfo.get("shop_phone").equals("")) && (this.activity.goodsInfo.get("shop_phone").toString().length() != 0))
        this.activity.servicePhone = this.activity.goodsInfo.get("shop_phone").toString();
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("address") != null) && (!this.activity.goodsInfo.get("address").equals("")) && (this.activity.goodsInfo.get("address").toString().length() != 0))
        this.activity.serviceAddress = this.activity.goodsInfo.get("address").toString();
      // The share title needs both name and description. A description longer than 30 characters
      // is cut to its first 30, and "..." is appended in every case, so a 50-character text ends
      // up as 30 characters plus "...". unitPrice is added directly, not through priceFormat.
      if ((this.activity.goodsInfo != null) && (this.activity.goodsInfo.get("name") != null) && (this.activity.goodsInfo.get("description") != null))
      {
        String shareInfo = this.activity.goodsInfo.get("description").toString();
        if ((!this.activity.goodsInfo.get("description").equals("")) && (this.activity.goodsInfo.get("description").toString().length() > 30))
          shareInfo = this.activity.goodsInfo.get("description").toString().substring(0, 30);
        this.activity.shareTitle = (this.activity.getResources().getString(R.string.trade_name) + "：" + this.activity.goodsInfo.get("name").toString() + "--" + this.activity.getResources().getString(R.string.the_order_amount) + this.activity.unitPrice + "--" + this.activity.getResources().getString(R.string.commodity_description) + "：" + shareInfo + "...");
      }
      else
      {
        this.activity.shareTitle = "";
      }
      // Share content is the first picture URL, or the share goods URL plus AppConstants.uid when
      // there is no usable first picture.
      if ((this.activity.imageUrls != null) && (this.activity.imageUrls.size() != 0) && (this.activity.imageUrls.get(0) != null) && (!((String)this.activity.imageUrls.get(0)).equals("")))
        this.activity.shareContent = ((String)this.activity.imageUrls.get(0));
      else
        this.activity.shareContent = (ApiUrls.shareGoodsUrl + AppConstants.uid);
      // id is read without a null check, so a map without it throws here, after all the views
      // above have been set.
      this.activity.shareUrl = (ApiUrls.shareGoodsUrl + this.activity.goodsInfo.get("id").toString() + "/mid/" + AppConstants.mid);
    }
  }
}
