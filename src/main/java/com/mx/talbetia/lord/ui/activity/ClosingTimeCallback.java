/*
 * Applies a business-hours check to the goods detail screen, reading resultCode from the
 * GetBusinessTask handed in at construction.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

import app.task.TaskListener;
import app.task2.GetBusinessTask;

/**
 * Business-hours listener. The success handling is in onSuccess, and onFailure shows a
 * failure toast.
 */
class ClosingTimeCallback
  implements TaskListener
{
  final GoodsDetailsActivity activity;
  private final GetBusinessTask response;

  ClosingTimeCallback(GoodsDetailsActivity activity, GetBusinessTask response)
  {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess()
  {
    // Only codes 1000 and 1001 change anything; any other code leaves the banner, isClosed and the
    // bars as they were.
    if (this.response.resultCode == 1000)
    {
      this.activity.shopBusinessLay.setVisibility(View.GONE);
    }
    else if (this.response.resultCode == 1001)
    {
      // This callback only ever sets isClosed to true, so a later 1000 result hides the banner but
      // keeps the flag.
      this.activity.isClosed = true;
      this.activity.shopBusinessLay.setVisibility(View.VISIBLE);
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.closing_time), Toast.LENGTH_SHORT).show();
      // These two colour values are the same ones the sold-out and not-in-mall paths apply to the
      // buy and cart bars.
      this.activity.buyLayout.setBackgroundColor(-2368549);
      this.activity.addToCartLayout.setBackgroundColor(-1713644581);
    }
  }
}
