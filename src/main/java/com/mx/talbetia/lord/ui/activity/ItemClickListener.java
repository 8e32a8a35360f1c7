/*
 * Handles a tap on one banner page. It runs the click animation on that page's view with 0.95,
 * then opens MallEventActivity with the banner's id and from=homeShop. AboutOurActivity opens
 * instead when bannerList is null or the entry has no non-empty id. The position is fixed at
 * construction and indexes both viewsList and bannerList.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class ItemClickListener
  implements View.OnClickListener
{
  ItemClickListener(HomeFragment.BannerPagerAdapter paramBannerPagerAdapter, int paramInt)
  {
    this.adapter = paramBannerPagerAdapter;
    this.position = paramInt;
  }

  public void onClick(View paramView)
  {
    ViewAnimator.animateClick((View)this.adapter.viewsList.get(this.position), 0.95F);
    Intent localIntent;
    if ((this.adapter.homeFragment.bannerList != null) && (this.adapter.homeFragment.bannerList.get(this.position).get("id") != null) && (!this.adapter.homeFragment.bannerList.get(this.position).get("id").equals("")))
    {
      localIntent = new Intent();
      localIntent.setClass(this.adapter.homeFragment.context, MallEventActivity.class);
      localIntent.putExtra("id", this.adapter.homeFragment.bannerList.get(this.position).get("id").toString());
      localIntent.putExtra("from", "homeShop");
      this.adapter.homeFragment.startActivity(localIntent);
      // The return keeps the AboutOurActivity fallback from starting as well.
      return;
    }
    localIntent = new Intent(this.adapter.homeFragment.context, AboutOurActivity.class);
    this.adapter.homeFragment.startActivity(localIntent);
  }

  final HomeFragment.BannerPagerAdapter adapter;
  private final int position;
}
