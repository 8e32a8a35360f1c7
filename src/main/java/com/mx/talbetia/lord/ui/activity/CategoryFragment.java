/*
 * Shows a two-level category page: a left list of top-level categories and a right detail list
 * whose header is a billboard image. Creating the view fires a "MALLTYPE" request whose callback
 * fills the category list and then fires a "TYPETWO" request for the first category; tapping a
 * category fires the same detail request for that row. The callbacks and listeners in this package
 * write straight into the package-private fields here (lists, adapters, loading flags, billboard
 * image), so those fields are the shared state between the fragment and its response handlers.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.listing.CategoryAdapter;
import app.listing.CategoryDetailAdapter;
import app.task3.BannerResponse;
import app.task3.SubCategoryRequestTask;

import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类页主页面<br/>
 */
public class CategoryFragment extends Fragment {
    /**
     * Set in onAttach from the hosting activity and used to build adapters, requests, toasts and
     * intents.
     */
    Context context;
    private OnCategorySelectedListener listener;
    ListView detailList;
    RelativeLayout searchLayout;

    private View categoryView;
    private TextView titleView;
    private TextView titleNameView;
    private RelativeLayout leftReturnBtn;

    //category
    ListView categoryList;
    private View billboardView;
    /**
     * Holds the top-level rows from the last category response; stays null until a response
     * arrives.
     */
    ArrayList<LinkedTreeMap<String,Object>> categories=null;
    CategoryAdapter categoryAdapter;
    /**
     * Set before a category request starts and cleared only by the response paths that end loading
     * without fetching details.
     */
    boolean categoryLoading=false;
    /**
     * The sub-category rows taken from the "son" entry of the detail response; loadDetails empties
     * this list before each new request.
     */
    ArrayList<LinkedTreeMap<String,Object>> details=null;
    CategoryDetailAdapter detailAdapter;
    /**
     * Mirrors the loadBar flag of the latest detail request and is cleared when that request fails
     * or returns no rows.
     */
    boolean detailsLoading=false;


    /**
     * Lives in the billboard header of detailList; the detail callback loads the ad image into it
     * and attaches the tap handler.
     */
    ImageView billboardImage;

    /**
     * Cuts a "name" to its first 4 characters and a "describe" text to its first 6; e.g. a
     * 10-character name keeps characters 0 to 3, and any other type returns the text unchanged.
     */
    private String truncate(String origin,String type){
        if(type.equals("name")){
            if(origin.length()>4){
                return origin.substring(0,4);
            }else{
                return origin;
            }
        }else if(type.equals("describe")){
            if(origin.length()>6){
                return origin.substring(0,6);
            }else{
                return origin;
            }
        }
        return origin;
    }

    /**
     * Inflates a fresh page and billboard header on each call, so every onCreateView works on new
     * views while the data and adapters survive in fields.
     */
    private void initViews(){
        LayoutInflater inflater=getActivity().getLayoutInflater();
        categoryView=inflater.inflate(R.layout.mall_category_page,null);
        billboardView=inflater.inflate(R.layout.view_category_billboards,null);
         leftReturnBtn=(RelativeLayout)categoryView.findViewById(R.id.left_return_btn);
        titleView=(TextView)categoryView.findViewById(R.id.the_title);
        titleNameView=(TextView)categoryView.findViewById(R.id.title_name);
        leftReturnBtn.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        titleNameView.setVisibility(View.VISIBLE);
        titleNameView.setText(this.getResources().getString(R.string.category));
        searchLayout= (RelativeLayout) categoryView.findViewById(R.id.mall_category_search_lay);
        categoryList=(ListView)categoryView.findViewById(R.id.category_list_container);
        detailList=(ListView)categoryView.findViewById(R.id.category_detail_container);
        billboardImage= (ImageView) billboardView.findViewById(R.id.view_category_billboards_pic);

        searchLayout.setOnClickListener(new SearchClickListener(this));
        // The header is added here, before onCreateView sets any adapter on detailList.
        detailList.addHeaderView(billboardView);

    }

    public static CategoryFragment newInstance(int index){

        CategoryFragment fragment=new CategoryFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * With no categories yet it requests them; with cached categories it rebinds the saved
     * adapters to the fresh lists, or builds the category adapter and loads the first category's
     * details if none exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        if(categories==null&&!categoryLoading){
            categoryLoading=true;
            requestCategories(this.getResources().getString(R.string.please_later),(ViewGroup) categoryView, false);
        }else if(categories==null||categories.size()==0){
            categoryLoading=true;
            requestCategories(this.getResources().getString(R.string.please_later),(ViewGroup) categoryView, false);
        }else{
            if(categoryAdapter==null){
                categoryAdapter=new CategoryAdapter(context,categories);
                categoryList.setAdapter(categoryAdapter);

                // Defaults the detail list to the first category, reading its "id" field.
                loadDetails(true,categories.get(0).get("id").toString());
            }else{
                categoryList.setAdapter(categoryAdapter);
                if(detailAdapter!=null){
                    detailList.setAdapter(detailAdapter);
                }
                categoryAdapter.notifyDataSetChanged();
            }
            categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
        }

        return categoryView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context=getActivity();
    }

    public void setCategoryListener(OnCategorySelectedListener listener){
        this.listener=listener;
    }

    public interface OnCategorySelectedListener{
        public void onCategorySelected(int position);
    }

    /**
     * 描述：第一级类型
     * @param viewContainer 所在容器
     */
    public void requestCategories(String url, ViewGroup viewContainer,boolean loadBar){
        // Sends {"request":"MALLTYPE","param":{"mid":...}} through BannerResponse, whose results
        // and resultCode CategoryRequestCallback reads when the task reports back.
        HashMap<String,Object> reqGetRecommendMap=new HashMap<String,Object>();
        reqGetRecommendMap.put("mid", AppConstants.mid);
        HashMap<String,Object> reqMap=new HashMap<String,Object>();
        reqMap.put("request","MALLTYPE");
        reqMap.put("param",reqGetRecommendMap);
        String req= JsonUtil.toJson(reqMap);
        BannerResponse loadCategory=new BannerResponse("",context,viewContainer,req,loadBar);
        loadCategory.execute(new CategoryRequestCallback(this,loadCategory));
    }

    /**
     * 描述：第二级类型
     * @param viewContainer 所在容器
     */
    public void requestSubCategories(String url, ViewGroup viewContainer,boolean loadBar,String id){
        // Same request shape as requestCategories but with "TYPETWO" and the category id added to
        // param; SubCategoryRequestCallback reads the task's code and data.
        HashMap<String,Object> reqGetRecommendMap=new HashMap<String,Object>();
        reqGetRecommendMap.put("mid", AppConstants.mid);
        reqGetRecommendMap.put("id", id);
        HashMap<String,Object> reqMap=new HashMap<String,Object>();
        reqMap.put("request","TYPETWO");
        reqMap.put("param",reqGetRecommendMap);
        String req= JsonUtil.toJson(reqMap);
        SubCategoryRequestTask loadSubCategory=new SubCategoryRequestTask("",context,viewContainer,req);
        loadSubCategory.execute(new SubCategoryRequestCallback(this,loadSubCategory));
    }

    /**
     * A null type makes ScaleTypeLoadListener leave the view's scale type alone; the billboard
     * passes FIT_XY.
     */
    void loadImage(String url,ImageView imageView,final ImageView.ScaleType type){

        MyApplication.getInstance().imageLoader.displayImage(url,imageView, MyApplication.getInstance().displayOptions, new ScaleTypeLoadListener(this, type));
    }


    /**
     * 描述：子类型加载<br/>
     */
    public void loadDetails(boolean loadBar, String id){
        // Clearing in place empties the list the current detail adapter is showing, so the old
        // rows are removed before the new request starts.
        if(details!=null){
            details.clear();
        }
        detailsLoading=loadBar;
        requestSubCategories("",(ViewGroup) categoryView, detailsLoading,id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 描述：绑定条目的名称、描述和图片<br/>
     */
    public void bindItem(int position,TextView name,TextView describe,ImageView img,ArrayList<LinkedTreeMap<String,Object>> datas){
        // Each of "name", "des" and "img" is applied only when present and not empty, so a missing
        // field leaves that view as it was.
        if(datas!=null&&!datas.equals("")&&datas.get(position)!=null){
            if(datas.get(position).get("name")!=null&&!datas.get(position).get("name").equals("")){
                name.setText(truncate(datas.get(position).get("name").toString(),"name"));
            }
            if(datas.get(position).get("des")!=null&&!datas.get(position).get("des").equals("")){
                describe.setText(truncate(datas.get(position).get("des").toString(),"describe"));
            }
            if(datas.get(position).get("img")!=null&&!datas.get(position).get("img").equals("")){
                loadImage(datas.get(position).get("img").toString(), img, null);
            }
        }
    }
}
