/*
 * Handles taps on a cart row's add button. It disables the button to block repeat taps and sends a
 * NUMEDIT request with mark "+" for this goods id. A CartAddCallback receives the result, and it
 * either updates the row's count or restores the button.
 */
package app.listing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mx.branenix.R;

import app.config.AppConstants;
import app.config.AppState;
import app.task.TaskListener;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import app.request.AsyncRequestTask;

import java.util.HashMap;

class CartAddListener implements View.OnClickListener
{
    final ShoppingCartAdapter owner;
    private final String goodsId;
    private final String quantity;
    private final int storeIndex;
    private final int itemIndex;

    CartAddListener(ShoppingCartAdapter owner, String goodsId, String quantity, int storeIndex, int itemIndex)
    {
        this.owner = owner;
        this.goodsId = goodsId;
        this.quantity = quantity;
        this.storeIndex = storeIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View paramView)
    {
        ViewAnimator.animateClick(paramView, 0.75F);
        // The button stays unclickable until CartAddCallback re-enables it on success or failure.
        paramView.setClickable(false);
        final HashMap paramHashMap = new HashMap();
        paramHashMap.put("mid", AppConstants.mid);
        paramHashMap.put("gid", this.goodsId);
        // The login token comes from shared AppState, so loginInfo must already be set when the
        // user taps.
        paramHashMap.put("token", AppState.loginInfo.get("token"));
        paramHashMap.put("mark", "+");
        final HashMap nodeHashMap = new HashMap();
        nodeHashMap.put("request", "NUMEDIT");
        nodeHashMap.put("param", paramHashMap);
        final String json = JsonUtil.toJson(nodeHashMap);
        // The request body is JSON of the form {"request":"NUMEDIT","param":{mid,gid,token,mark}}.
        // The adapter's context must be an Activity, since it is cast to reach the cart page view
        // group passed to the task.
        new AsyncRequestTask("", this.owner.context, (ViewGroup)((Activity)this.owner.context).findViewById(R.id.mall_shop_car_page), json).execute(new TaskListener[]{new CartAddCallback(this,this.quantity,this.storeIndex,this.itemIndex,paramView)});
    }
}
