package com.mx.talbetia.lord.common.util.swipemenulistview;

/**
 * Fills the swipe menu of a row; the menu's view type is the row's adapter view type.
 */
public interface SwipeMenuCreator {
    /**
     * Called anew each time a row view is built, so a menu is never reused between rows.
     */
    void create(SwipeMenu menu);
}
