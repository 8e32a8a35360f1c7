/*
 * Opens the picture viewer when a page of the goods picture pager is tapped, after running
 * ViewAnimator.animateClick with factor 0.96 on that page.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class PictureClickListener
  implements View.OnClickListener
{
  final GoodsDetailsActivity.GoodsPagerAdapter adapter;
  /**
   * Index into the adapter's pages list, fixed when this listener is created for a page.
   */
  private final int position;

  PictureClickListener(GoodsDetailsActivity.GoodsPagerAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    if ((this.adapter.activity.imageUrls != null) && (this.adapter.activity.imageUrls.size() != 0) && (!this.adapter.activity.imageUrls.equals("")))
    {
      ViewAnimator.animateClick((View)this.adapter.pages.get(this.position), 0.96F);
      Intent intent = new Intent();
      intent.setClass(this.adapter.activity, ImagePagerActivity.class);
      intent.putExtra("from", "GoodsDetail");
      // The whole URL list is passed without the tapped position, so the viewer receives every
      // picture.
      intent.putExtra("pictureList", this.adapter.activity.imageUrls);
      this.adapter.activity.startActivity(intent);
    }
  }
}
