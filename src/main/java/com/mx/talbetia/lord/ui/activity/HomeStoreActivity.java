/*
 * Runs a store screen with a three-page ViewPager (store home, all goods, contact) and three tab
 * TextViews whose text colour marks the current page. Each fragment reports a selection through
 * its own callback, and all three map index 0 to finishing the activity; the other indices go
 * through navigateTo. navigateTo either switches to the goods page or starts ProductListActivity
 * or MessageBoxActivity with a FROM_LAY extra. onCreate clears the cached store goods in AppState
 * before building the views and fragments.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.config.AppState;

import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class HomeStoreActivity extends FragmentActivity implements View.OnClickListener, StoreHomeFragment.OnTabSelectListener, AllGoodsFragment.OnIndexSelectedListener, StoreContactFragment.OnSectionSelectedListener {

    /**
     * Tab labels for pages 0, 1 and 2, in the same order as the fragment list.
     */
    private TextView storeTitle, storeTitle2, storeTitle3;
    private ViewPager storePager;
    private StoreHomeFragment storeHomeFragment;
    private AllGoodsFragment productFragment;
    private StoreContactFragment mineFragment;
    private List<Fragment> fragments;

    /**
     * Only moves the pager; StorePageChangeListener then recolours the tabs.
     */
    private class StoreTabClickListener implements View.OnClickListener {
        private int position = 0;

        public StoreTabClickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View v) {
            storePager.setCurrentItem(position);

        }
    }

    /**
     * Resets all three tabs to font_color, then colours the tab at position 0xff66d5de; any other
     * position leaves all three plain.
     */
    private void updateTabColor(int position) {
        storeTitle.setTextColor(getResources().getColor(R.color.font_color));
        storeTitle2.setTextColor(getResources().getColor(R.color.font_color));
        storeTitle3.setTextColor(getResources().getColor(R.color.font_color));
        switch (position) {
            case 0:
                storeTitle.setTextColor(0xff66d5de);
                Log.i("resultString", "position== " + position);
                break;
            case 1:
                storeTitle2.setTextColor(0xff66d5de);
                break;
            case 2:
                storeTitle3.setTextColor(0xff66d5de);
                Log.i("resultString", "position== " + position);
                break;

            default:
                break;
        }
    }

    /**
     * Keeps the tab colours in step with swipes and with setCurrentItem calls.
     */
    public class StorePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            updateTabColor(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * getItem and getCount read the list given to the two-argument constructor, the one
     * initFragments uses.
     */
    public class StorePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public StorePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Must run before initFragments, which uses storePager. Only the first tab starts coloured
     * because the pager opens on page 0.
     */
    private void initViews() {
        storePager = (ViewPager) findViewById(R.id.store_pager);
        storeTitle = (TextView) findViewById(R.id.store_title);
        storeTitle2 = (TextView) findViewById(R.id.store_title2);
        storeTitle3 = (TextView) findViewById(R.id.store_title3);
        storeTitle.setTextColor(0xff66d5de);
        storeTitle.setFocusable(true);
        storeTitle.setOnClickListener(new StoreTabClickListener(0));
        storeTitle2.setOnClickListener(new StoreTabClickListener(1));
        storeTitle3.setOnClickListener(new StoreTabClickListener(2));
    }

    /**
     * Add order sets the page indices 0 to 2. An offscreen limit of 2 with 3 pages keeps all of
     * them alive. The listener is attached after setCurrentItem(0), so the first colouring comes
     * from initViews.
     */
    private void initFragments() {
        storeHomeFragment = new StoreHomeFragment();
        productFragment = new AllGoodsFragment();
        mineFragment = new StoreContactFragment();
        storeHomeFragment.setOnTabSelectListener(this);
        productFragment.setListener(this);
        mineFragment.setSelectionListener(this);

        fragments = new ArrayList<>();
        fragments.add(storeHomeFragment);
        fragments.add(productFragment);
        fragments.add(mineFragment);

        storePager.setAdapter(new StorePagerAdapter(getSupportFragmentManager(), fragments));
        storePager.setOffscreenPageLimit(2);
        storePager.setCurrentItem(0, true);
        storePager.setOnPageChangeListener(new StorePageChangeListener());
    }

    /**
     * From StoreHomeFragment: 0 closes this screen, 1 to 4 go to navigateTo, and other values are
     * ignored.
     */
    @Override
    public void onTabSelected(int position) {
        switch (position) {
            case 0:
                finish();
                break;
            case 1:
                navigateTo(1);
                break;
            case 2:
                navigateTo(2);
                break;
            case 3:
                navigateTo(3);
                break;
            case 4:
                navigateTo(4);
                break;

            default:
                break;
        }
    }

    /**
     * From AllGoodsFragment: only 0 is handled, closing this screen.
     */
    @Override
    public void onIndexSelected(int index) {
        switch (index) {
            case 0:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * From StoreContactFragment, with the same mapping as onTabSelected.
     */
    @Override
    public void onSectionSelected(int position) {
        switch (position) {
            case 0:
                finish();
                break;
            case 1:
                navigateTo(1);
                break;
            case 2:
                navigateTo(2);
                break;
            case 3:
                navigateTo(3);
                break;
            case 4:
                navigateTo(4);
                break;
            default:
                break;
        }
    }

    /**
     * Only position 1 stays in this activity, moving to the goods page and recolouring the tabs
     * directly. Positions 2 to 4 start another activity and leave the pager as it is; 0 and other
     * values do nothing here.
     */
    public void navigateTo(int position) {
        switch (position) {
            case 1:
                storePager.setCurrentItem(1);
                updateTabColor(1);
                break;
            case 2:
                Intent newProductIntent = new Intent();
                newProductIntent.setClass(this, ProductListActivity.class);
                // The FROM_LAY value is what tells ProductListActivity which list was asked for:
                // store_new_product here, store_discount_product for position 3.
                newProductIntent.putExtra("FROM_LAY", "store_new_product");
                startActivity(newProductIntent);
                break;
            case 3:
                Intent promoProductIntent = new Intent();
                promoProductIntent.setClass(this, ProductListActivity.class);
                promoProductIntent.putExtra("FROM_LAY", "store_discount_product");
                startActivity(promoProductIntent);
                break;
            case 4:
                Intent messageIntent = new Intent();
                messageIntent.setClass(this, MessageBoxActivity.class);
                messageIntent.putExtra("FROM_LAY", "store_message");
                startActivity(messageIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_store);
        // Cleared before initFragments creates the fragments that show store goods.
        AppState.storeGoods = null;
        AppState.storeNewGoods = null;
        initViews();
        initFragments();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // storePager and its adapter are set in onCreate, which always runs before the first
        // onStart.
        storePager.getAdapter().notifyDataSetChanged();
    }
}
