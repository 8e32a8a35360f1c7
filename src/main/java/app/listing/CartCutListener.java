/*
 * Handles the delete button of one cart item. It sends a CARCUT request naming the item and the
 * logged-in user, and passes the store and item indices to CartDeleteCallback for the response.
 */
package app.listing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.config.AppConstants;
import app.config.AppState;
import app.request.AsyncRequestTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import java.util.HashMap;

class CartCutListener implements View.OnClickListener {
    private final String goodsId;
    private final String productId;
    private final int storeIndex;
    private final int itemIndex;

    final ShoppingCartAdapter owner;

    /**
     * ShoppingCartAdapter passes the item's "id" as goodsId and its "pid" as productId.
     */
    CartCutListener(ShoppingCartAdapter owner, String goodsId, String productId, int storeIndex, int itemIndex) {
        this.owner = owner;
        this.goodsId = goodsId;
        this.productId = productId;
        this.storeIndex = storeIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View view) {
        // Plays the press animation, scaled to 0.85, before anything is sent.
        ViewAnimator.animateClick(view, 0.85f);
        HashMap<String, String> paramInfo = new HashMap<String, String>();
        paramInfo.put("mid", AppConstants.mid);
        paramInfo.put("gid", goodsId);
        paramInfo.put("pid", productId);
        // Throws if AppState.loginInfo is null.
        paramInfo.put("token", AppState.loginInfo.get("token"));
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("request", "CARCUT");
        param.put("param", paramInfo);
        // Serialises to {"request":"CARCUT","param":{mid, gid, pid, token}}.
        String jsonStr = JsonUtil.toJson(param);
        // owner.context must be an Activity whose layout contains the cart page view that is
        // passed to the task.
        final AsyncRequestTask task = new AsyncRequestTask("", owner.context, (ViewGroup) ((Activity) owner.context).findViewById(R.id.mall_shop_car_page), jsonStr);

        task.execute(new CartDeleteCallback(this, storeIndex, itemIndex));

    }
}
