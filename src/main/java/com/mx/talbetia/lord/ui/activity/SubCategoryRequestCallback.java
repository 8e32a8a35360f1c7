/*
 * Applies the sub-category response to the fragment: on code 1000 with data it shows the "son"
 * rows in a new detail adapter, loads the "ad_img" billboard at FIT_XY and makes the billboard
 * open the advertised goods.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.Toast;

import app.listing.CategoryDetailAdapter;
import app.task.TaskListener;
import app.task3.SubCategoryRequestTask;

import com.google.gson.internal.LinkedTreeMap;

import com.mx.branenix.R;

import java.util.ArrayList;

class SubCategoryRequestCallback implements TaskListener {
    final CategoryFragment fragment;
    private final SubCategoryRequestTask task;

    SubCategoryRequestCallback(CategoryFragment f,SubCategoryRequestTask loadSubCategory){
        fragment=f;
        this.task=loadSubCategory;
    }

    @Override
    public void onSuccess() {
        if(task.code==1000){
            if(task.data!=null&&task.data.size()!=0){
                // Assumes "son" holds an ArrayList of LinkedTreeMap; any other type fails this cast with
                // a ClassCastException.
                fragment.details=(ArrayList<LinkedTreeMap<String, Object>>) task.data.get("son");
                // A new adapter is built for each response, so selection or scroll state in the
                // old adapter is not kept.
                if(fragment.detailAdapter!=null){
                    fragment.detailAdapter=null;
                }
                fragment.detailAdapter=new CategoryDetailAdapter(fragment.context, fragment.details);
                fragment.detailList.setAdapter(fragment.detailAdapter);

                if(task.data.get("ad_img")!=null){
                    fragment.loadImage(task.data.get("ad_img").toString(), fragment.billboardImage, ImageView.ScaleType.FIT_XY);
                }
                fragment.billboardImage.setOnClickListener(new AdClickListener(this,task));

            }else{
                // Empty data or code 1001 only clears the loading flag, leaving the previous rows
                // and billboard in place.
                fragment.detailsLoading=false;
            }
        }else if(task.code==1001){
            fragment.detailsLoading=false;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.context, R.string.failure,Toast.LENGTH_SHORT).show();
        fragment.detailsLoading=false;
    }

}
