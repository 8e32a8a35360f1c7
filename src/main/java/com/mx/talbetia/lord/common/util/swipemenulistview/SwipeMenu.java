/*
 * Holds the ordered buttons of one row's menu. SwipeMenuListView builds a new instance each time
 * it binds a row and passes it to SwipeMenuCreator.create, with the adapter's view type for that
 * row.
 */
package com.mx.talbetia.lord.common.util.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown behind one list row when it is swiped to the left.
 */
public class SwipeMenu {
    private final Context context;
    private final int viewType;
    /**
     * Live list returned by getMenuItems; its order is the button index reported when a button is
     * tapped.
     */
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public int getViewType() {
        return viewType;
    }
}
