/*
 * Reports the result of an add-to-favorites task on the goods detail screen with a short toast.
 * Success and failure use separate string resources, and neither path changes any activity state.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.branenix.R;

import app.task.TaskListener;

/**
 * Favorite listener. onSuccess reports success and onFailure reports failure.
 */
class FavoriteCallback
  implements TaskListener
{
  final GoodsDetailsActivity activity;

  FavoriteCallback(GoodsDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.join_collection_failure), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess()
  {
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.has_the_collection), Toast.LENGTH_SHORT).show();
  }
}
