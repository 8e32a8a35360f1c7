/*
 * Applies the shop's in-mall status to the goods detail screen from the GetInMallTask given at
 * construction, setting isOnSale and showing or hiding the not-in-mall banner.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

import app.task.TaskListener;
import app.task2.GetInMallTask;

/**
 * In-mall status listener. onSuccess handles results and onFailure shows a failure toast.
 */
class InMallCallback
  implements TaskListener
{
  final GoodsDetailsActivity activity;
  private final GetInMallTask response;

  InMallCallback(GoodsDetailsActivity activity, GetInMallTask response)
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
    // Both handled codes write isOnSale, so the flag follows the latest 1000 or 1001 result; any
    // other code changes nothing.
    if (this.response.resultCode == 1000)
    {
      this.activity.isOnSale = true;
      this.activity.shopIsInMallLay.setVisibility(View.GONE);
    }
    else if (this.response.resultCode == 1001)
    {
      this.activity.isOnSale = false;
      this.activity.shopIsInMallLay.setVisibility(View.VISIBLE);
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.the_isinmall), Toast.LENGTH_SHORT).show();
      // These are the same colour values as the closed and sold-out paths. A later 1000 result
      // does not restore the bars.
      this.activity.buyLayout.setBackgroundColor(-2368549);
      this.activity.addToCartLayout.setBackgroundColor(-1713644581);
    }
  }
}
