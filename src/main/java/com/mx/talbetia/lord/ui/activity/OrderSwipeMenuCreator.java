package com.mx.talbetia.lord.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenu;
import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenuCreator;
import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenuItem;
import com.mx.branenix.R;

/**
 * Gives each order row a swipe action chosen by view type.
 */
class OrderSwipeMenuCreator implements SwipeMenuCreator {

    final MyOrderActivity activity;

    OrderSwipeMenuCreator(MyOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Gray "Open" item, 90 dp wide.
     */
    private void createOpenItem(SwipeMenu menu) {
        // create "open" item
        SwipeMenuItem openItem = new SwipeMenuItem(
                activity.getApplicationContext());
        // set item background
        openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                0xCE)));
        // set item width
        openItem.setWidth(activity.dpToPx(90));
        // set item title
        openItem.setTitle("Open");
        // set item title fontsize
        openItem.setTitleSize(18);
        // set item title font color
        openItem.setTitleColor(Color.WHITE);

        // add to menu
        menu.addMenuItem(openItem);
    }


    /**
     * Red delete item with an icon and no title, 90 dp wide.
     */
    private void createDeleteItem(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // set item width
        deleteItem.setWidth(activity.dpToPx(90));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_delete);
        // add to menu
        menu.addMenuItem(deleteItem);
    }

    @Override
    public void create(SwipeMenu menu) {
        // Type 0 gets delete, type 1 gets open; other types get no items.
        switch (menu.getViewType()) {
            case 0:
                createDeleteItem(menu);
                break;
            case 1:
                createOpenItem(menu);
                break;
        }
    }
}
