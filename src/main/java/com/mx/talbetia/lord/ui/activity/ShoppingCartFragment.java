/*
 * Shopping cart tab. It builds its own view tree and wires the go-shopping button, the editor
 * button and the count handler. Each time onCreateView or onResume runs, it either shows the empty
 * layout (no login token) or resets the static AppState cart maps and starts a CartTask.
 * CartDataCallback fills the list, EditorClickListener toggles editing and CartCountHandler
 * recounts. All of them read and write this fragment's package-private fields directly. Cart
 * contents live in static AppState fields, not in the fragment.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import cart.CartTask;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;
import app.config.AppConstants;
import app.config.AppState;
import app.listing.ShoppingCartAdapter;

public class ShoppingCartFragment extends Fragment {
    /**
     * Set in onAttach, before onCreateView runs, so it is available when loadCartList builds the
     * task.
     */
    Context context;
    /**
     * Must be set through setOnIndexSelectedListener before the go-shopping button is tapped.
     */
    OnIndexSelectedListener listener;
    private RelativeLayout leftReturnBtn;
    RelativeLayout editorBtn;
    RelativeLayout emptyLayout;
    private TextView theTitle;
    private TextView titleName;
    TextView editorBtnText;
    TextView goShoppingBtn;
    ListView cartListView;
    ShoppingCartAdapter cartAdapter;
    /**
     * Created in initViews. The adapter and callbacks post message 0 to it to recount cart items.
     */
    Handler cartCountHandler;
    private View rootView;
    /**
     * Holds the editor-mode marker. Because it starts empty, EditorClickListener first treats it
     * like the "no_but_List" state.
     */
    ArrayList<String> editorState = new ArrayList<String>();

    @SuppressLint({ "HandlerLeak" })
    private void initViews() {
        // The nulls are overwritten at once. The net effect is a null cartStores and two new empty
        // selection maps.
        AppState.cartStores = null;
        AppState.cartCheckStates = null;
        AppState.cartCheckedLines = null;
        AppState.cartCheckStates = new HashMap<String, HashMap<String, Boolean>>();
        AppState.cartCheckedLines = new HashMap<String, HashMap<String, String>>();
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied.
        this.rootView = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.mall_shopping_cart_page,
                        null);
        this.leftReturnBtn = ((RelativeLayout) this.rootView
                .findViewById(R.id.left_return_btn));
        this.leftReturnBtn.setVisibility(View.GONE);
        this.theTitle = ((TextView) this.rootView
                .findViewById(R.id.the_title));
        this.theTitle.setVisibility(View.GONE);
        this.titleName = ((TextView) this.rootView
                .findViewById(R.id.title_name));
        this.titleName.setVisibility(View.VISIBLE);
        this.titleName.setText(getResources().getString(R.string.shopping_cart));
        this.editorBtn = ((RelativeLayout) this.rootView
                .findViewById(R.id.editor_btn));
        this.editorBtn.setVisibility(View.VISIBLE);
        this.editorBtnText = ((TextView) this.rootView
                .findViewById(R.id.editor_btn_text));
        this.emptyLayout = ((RelativeLayout) this.rootView
                .findViewById(R.id.mall_shopcar_noshoping));
        this.goShoppingBtn = ((TextView) this.rootView
                .findViewById(R.id.mall_shopcar_go_shopping));
        this.cartListView = ((ListView) this.rootView
                .findViewById(R.id.mall_shopcar_listview));
        // The listeners and the handler receive this fragment and act on its fields. The handler
        // is created here, before onCreateView calls loadCartList, so it exists when
        // CartDataCallback posts to it.
        this.goShoppingBtn.setOnClickListener(new GoShoppingClickListener(this));
        this.editorBtn.setOnClickListener(new EditorClickListener(this));
        this.cartCountHandler = new CartCountHandler(this);
    }

    /**
     * Factory that stores its argument under "index" in the fragment's arguments bundle.
     */
    public static ShoppingCartFragment newInstance(int paramInt) {
        ShoppingCartFragment localShoppingCartFragment = new ShoppingCartFragment();
        Bundle localBundle = new Bundle();
        localBundle.putInt("index", paramInt);
        localShoppingCartFragment.setArguments(localBundle);
        return localShoppingCartFragment;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
            ViewGroup paramViewGroup, Bundle paramBundle) {
        initViews();
        // With no loginInfo, no token, or an empty token, the empty layout is shown and no request
        // is made.
        if ((AppState.loginInfo == null)
                || (AppState.loginInfo.get("token") == null)
                || (AppState.loginInfo.get("token").length() == 0)) {
            this.editorBtn.setVisibility(View.GONE);
            this.cartListView.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // The same reset as in initViews is done before each load, so a new download starts
            // with fresh selection maps.
            AppState.cartStores = null;
            AppState.cartCheckStates = null;
            AppState.cartCheckedLines = null;
            AppState.cartCheckStates = new HashMap<String, HashMap<String, Boolean>>();
            AppState.cartCheckedLines = new HashMap<String, HashMap<String, String>>();
            loadCartList("", (ViewGroup) this.rootView, false);
        }
        return this.rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = getActivity();
    }

    public void setOnIndexSelectedListener(OnIndexSelectedListener paramOnIndexSelectedListener) {
        this.listener = paramOnIndexSelectedListener;
    }

    /**
     * Builds {"request":"SHOPPINGCAR","param":{"mid":AppConstants.mid,"token":<token>}} with
     * JsonUtil and runs it in a CartTask tied to rootView. AppState.loginInfo must be non-null
     * here. Both callers check for a token first.
     */
    @SuppressWarnings("unchecked")
	public void loadCartList(String paramString,
            ViewGroup paramViewGroup, boolean paramBoolean) {
        HashMap localHashMap1 = new HashMap();
        localHashMap1.put("mid", AppConstants.mid);
        localHashMap1.put("token",
                (String) AppState.loginInfo.get("token"));
        HashMap localHashMap2 = new HashMap();
        localHashMap2.put("request", "SHOPPINGCAR");
        localHashMap2.put("param", localHashMap1);
        String str = JsonUtil.toJson(localHashMap2);
        // The callback receives the task itself so it can read resultCode and decide what to show.
        CartTask localCartTask = new CartTask("",
                this.context, (ViewGroup) this.rootView, str);
        localCartTask.execute(new CartDataCallback(this, localCartTask));
    }

    /**
     * Repeats the onCreateView check, so the cart is downloaded again each time the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ((AppState.loginInfo == null)
                || (AppState.loginInfo.get("token") == null)
                || (AppState.loginInfo.get("token").length() == 0)) {
            this.editorBtn.setVisibility(View.GONE);
            this.cartListView.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            AppState.cartStores = null;
            AppState.cartCheckStates = null;
            AppState.cartCheckedLines = null;
            AppState.cartCheckStates = new HashMap<String, HashMap<String, Boolean>>();
            AppState.cartCheckedLines = new HashMap<String, HashMap<String, String>>();
            loadCartList("", (ViewGroup) this.rootView, false);
        }
    }

    /**
     * Implemented by the host. It is told which index to select, and GoShoppingClickListener
     * passes 0.
     */
    public static abstract interface OnIndexSelectedListener {
        public abstract void onIndexSelected(int paramInt);
    }
}
