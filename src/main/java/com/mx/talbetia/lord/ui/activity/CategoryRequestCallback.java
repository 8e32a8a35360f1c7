/*
 * Applies the response of the top-level category request to the fragment and, if any categories
 * came back, starts loading the first one's details.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.listing.CategoryAdapter;
import app.task.TaskListener;
import app.task3.BannerResponse;

import com.mx.branenix.R;

/**
 * Handles the top-level category response. onSuccess carries the result and onFailure is the failure
 * path.
 */
class CategoryRequestCallback implements TaskListener {
    final CategoryFragment fragment;
    private final BannerResponse task;

    CategoryRequestCallback(CategoryFragment f,BannerResponse loadCategory){
        fragment=f;
        this.task=loadCategory;
    }

    @Override
    public void onSuccess() {
        // Always replaces the fragment's list with the task's results, so an existing adapter may
        // still hold the previous list object when it is only notified.
        fragment.categories=task.results;
        if(fragment.categoryAdapter==null){
            fragment.categoryAdapter=new CategoryAdapter(fragment.context, fragment.categories);
            fragment.categoryList.setAdapter(fragment.categoryAdapter);
        }else{
            fragment.categoryAdapter.notifyDataSetChanged();
        }
        // With code 1000 and at least one row, details for row 0 are requested and categoryLoading
        // stays true; an empty result or code 1001 clears the flag.
        if(task.resultCode==1000){
            if(fragment.categories!=null&&fragment.categories.size()!=0){
                fragment.loadDetails(true,fragment.categories.get(0).get("id").toString());

                fragment.categoryList.setOnItemClickListener(new SubCategoryItemClickListener(this));
            }else{
                fragment.categoryLoading=false;
            }
        }else if(task.resultCode==1001){
            fragment.categoryLoading=false;
        }
    }

    @Override
    public void onFailure() {
        // Still makes sure the list has an adapter, built from whatever categories the fragment
        // already holds.
        Toast.makeText(fragment.context, R.string.failure,Toast.LENGTH_SHORT).show();
        fragment.categoryLoading=false;
        if(fragment.categoryAdapter==null){
            fragment.categoryAdapter=new CategoryAdapter(fragment.context, fragment.categories);
            fragment.categoryList.setAdapter(fragment.categoryAdapter);
        }else{
            fragment.categoryAdapter.notifyDataSetChanged();
        }
    }
}
