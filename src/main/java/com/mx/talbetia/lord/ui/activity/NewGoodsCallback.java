/*
 * Handles the end of a goods list request started by StoreHomeFragment.loadGoodsList, writing
 * straight into the owner fragment's package-private views and flags. A failure toast is shown for
 * every request type, but only the NEWGOOD type changes the page. For NEWGOOD, both outcomes end
 * the pull-to-refresh, hide the loading footer, clear newGoodsRequested and bind or refresh the
 * adapter over the shared AppState.storeNewGoods. On success it then reads the task's resultCode
 * to choose between showing the recommended heading with the list or showing the no-goods text.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

import app.listing.ProductListAdapter;
import app.config.AppState;
import app.task3.GoodsListTask;
import app.task.TaskListener;

class NewGoodsCallback implements TaskListener
{
    final StoreHomeFragment owner;
    private final Context context;
    private final String requestType;
    private final GoodsListTask task;

    NewGoodsCallback(StoreHomeFragment storehomefragment, String s, Context context1, GoodsListTask goodslisttask)
    {
        owner = storehomefragment;
        requestType = s;
        context = context1;
        task = goodslisttask;
    }

    @Override
    public void onFailure()
    {
        Toast.makeText(context, owner.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();

        if(requestType.equals("NEWGOOD"))
        {
            owner.pullToRefreshView.onRefreshComplete();
            // On failure the heading is hidden without looking at the list, and hasNewGoods and
            // noGoodsText keep their earlier state.
            owner.recommendedName.setVisibility(View.GONE);
            owner.loadingLayout.setVisibility(View.GONE);
            // Clearing the flag lets a later onCreateView start a new NEWGOOD load if
            // AppState.storeNewGoods is still null.
            owner.newGoodsRequested = false;
            // The adapter is created once around the shared AppState.storeNewGoods; later loads only
            // notify it, so the list must stay the same instance.
            if(owner.goodsAdapter == null)
            {
                owner.goodsAdapter = new ProductListAdapter(context, AppState.storeNewGoods, "StoreActivity");
                owner.storeHomeListView.setAdapter(owner.goodsAdapter);
            } else
            {
                owner.goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess()
    {
        if(requestType.equals("NEWGOOD"))
        {
            owner.pullToRefreshView.onRefreshComplete();
            owner.newGoodsRequested = false;
            owner.loadingLayout.setVisibility(View.GONE);
            if(owner.goodsAdapter == null)
            {
                owner.goodsAdapter = new ProductListAdapter(context, AppState.storeNewGoods, "StoreActivity");
                owner.storeHomeListView.setAdapter(owner.goodsAdapter);
            } else
            {
                owner.goodsAdapter.notifyDataSetChanged();
            }
        }
        // For resultCode 1000 the heading and hasNewGoods follow the shared list: 5 items show the
        // heading and hide noGoodsText, while 0 items or a null list do the reverse.
        if(task.resultCode == 1000)
        {
            if(requestType.equals("NEWGOOD"))
            {
                if(AppState.storeNewGoods != null && AppState.storeNewGoods.size() != 0)
                {
                    owner.recommendedName.setVisibility(View.VISIBLE);
                    owner.hasNewGoods = true;
                    owner.noGoodsText.setVisibility(View.GONE);
                } else
                {
                    owner.recommendedName.setVisibility(View.GONE);
                    owner.hasNewGoods = false;
                    owner.noGoodsText.setVisibility(View.VISIBLE);
                }
            }
        } else
        if(task.resultCode == 1001 && requestType.equals("NEWGOOD"))
        {
            owner.recommendedName.setVisibility(View.GONE);
            owner.hasNewGoods = false;
            owner.noGoodsText.setVisibility(View.VISIBLE);
        }
    }
}
