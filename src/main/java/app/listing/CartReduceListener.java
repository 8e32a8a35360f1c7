/*
 * Handles taps on a cart row's subtract button. Unless editable is "1", it disables the button and
 * sends a NUMEDIT request with mark "-" for this goods id. A CartReduceCallback receives the
 * result.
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

class CartReduceListener implements View.OnClickListener
{
    final ShoppingCartAdapter owner;
    private final String editable;
    private final String goodsId;
    private final int storeIndex;
    private final int itemIndex;

    CartReduceListener(ShoppingCartAdapter owner, String editable, String goodsId, int storeIndex, int itemIndex)
    {
        this.owner = owner;
        this.editable = editable;
        this.goodsId = goodsId;
        this.storeIndex = storeIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View paramView)
    {
        ViewAnimator.animateClick(paramView, 0.75F);
        // When editable is "1" the tap only animates, with no request and no disable. Since the
        // same string serves as the callback's quantity, this skips decrementing a count of 1.
        if (!this.editable.equals("1")) {
            // The button stays unclickable until CartReduceCallback or ReduceFailureRunnable
            // re-enables it.
            paramView.setClickable(false);
            final HashMap paramHashMap = new HashMap();
            paramHashMap.put("mid", AppConstants.mid);
            paramHashMap.put("gid", this.goodsId);
            paramHashMap.put("token", AppState.loginInfo.get("token"));
            paramHashMap.put("mark", "-");
            final HashMap nodeHashMap = new HashMap();
            nodeHashMap.put("request", "NUMEDIT");
            nodeHashMap.put("param", paramHashMap);
            final String json = JsonUtil.toJson(nodeHashMap);
            // editable is passed in the callback's quantity position, so it must hold a numeric
            // count. The adapter's context must be an Activity, because it is cast to find the
            // cart page container.
            new AsyncRequestTask("", this.owner.context, (ViewGroup) ((Activity) this.owner.context).findViewById(R.id.mall_shop_car_page),json).execute(new TaskListener[] { new CartReduceCallback(this, this.editable, this.storeIndex, this.itemIndex, paramView) });
        }
    }
}
