/*
 * Shows the user's favourites list. onCreate chooses type "1" for goods or "2" for stores from the
 * "from" extra and sets the matching title and empty-state text. onStart sends a FAVLIST request
 * with that type each time the screen becomes visible, and CollectionLoadCallback handles the
 * reply.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.AppState;
import app.listing.CollectionAdapter;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;
import collection.CollectionResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 我的收藏
 *
 */
public class MyCollectionActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private TextView titleNameView;
	private RelativeLayout leftReturnBtnLayout;

	/**
	 * Stays "0" when the "from" extra is neither GoodsCollection nor StoreCollection.
	 */
	private String collectionType = "0";
	CollectionAdapter collectionAdapter;
	ListView collectionListView;
	/**
	 * Its text is set per collection type in onCreate.
	 */
	Button noBookGoodsBtn;

	private void initViews() {
		leftReturnBtnLayout = (RelativeLayout) this.findViewById(R.id.left_return_btn);
		leftReturnBtnLayout.setVisibility(View.VISIBLE);
		titleView = (TextView) this.findViewById(R.id.the_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getResources().getString(R.string.my_collection));
		titleNameView = (TextView)this.findViewById(R.id.title_name);
		titleNameView.setVisibility(View.GONE);
		collectionListView = (ListView) this.findViewById(R.id.colleciton_listview);
		noBookGoodsBtn = (Button) this.findViewById(R.id.no_book_goods);
		leftReturnBtnLayout.setOnClickListener(this);
	}

	/**
	 * Builds {"request":"FAVLIST","param":{mid, token, type}} and runs CollectionResponse on the
	 * colleciton_layout view; the callback gets the task and the same type.
	 */
	public void loadCollection(String type) {
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("mid", AppConstants.mid);
		// The token is read from AppState.loginInfo, which must hold a logged-in entry or this
		// line throws.
		parameter.put("token", (String) AppState.loginInfo.get("token"));
		parameter.put("type", type);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("request", "FAVLIST");
		param.put("param", parameter);
		// 根据map中的内容生成json字符串
		String resultString = JsonUtil.toJson(param);
		Log.i("resultString", "resultString 收藏/关注== " + param.get("request"));
		CollectionResponse collectionTask = new CollectionResponse(
				"", this, (ViewGroup) findViewById(R.id.colleciton_layout),
				resultString);
		collectionTask.execute(new CollectionLoadCallback(this, collectionTask,type));
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection_layout);
		initViews();
		// A missing extras bundle or "from" key throws here.
		if (getIntent().getExtras().get("from").equals("GoodsCollection")) {
			collectionType = "1";
			titleView.setText(getResources().getString(R.string.my_collection));
			noBookGoodsBtn.setText(getResources().getString(R.string.havnot_goods_collection));
		} else if (getIntent().getExtras().get("from")
				.equals("StoreCollection")) {
			collectionType = "2";
			titleView.setText(getResources().getString(R.string.collection_shops));
			noBookGoodsBtn.setText(getResources().getString(R.string.havnot_shop_collection));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadCollection(collectionType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnBtnLayout, 0.75F);
			finish();
			break;
		}
	}
}
