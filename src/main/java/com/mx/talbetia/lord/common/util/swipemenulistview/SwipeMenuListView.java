/*
 * Adds swipe menus to a ListView by wrapping the caller's adapter. MenuAdapter places each content
 * view and a freshly built menu side by side in a horizontal LinearLayout. The touch handler turns
 * a mostly horizontal release into a call to openMenu. openPosition is the state both share:
 * openMenu sets it and switches the menus of rows now on screen, and createMenuView reads it for
 * rows bound later, so only one position's menu is visible at a time. Without a creator, touches
 * go straight to ListView and rows get no menu.
 */
package com.mx.talbetia.lord.common.util.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows show a menu of buttons (made by the SwipeMenuCreator) when swiped to the
 * left; a swipe to the right or a tap on a button closes it. A button tap is reported with the
 * row's position, its menu and the button's index.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Adapter position of the open menu, not a child index; INVALID_POSITION means every menu is
     * closed.
     */
    private int openPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    /**
     * A release must move farther than this horizontally, and more horizontally than vertically,
     * to count as a swipe.
     */
    private final int swipeSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        swipeSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Cleared so a position from the old data does not open a menu in the new adapter's rows.
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Shows the menu of the row at this position (INVALID_POSITION closes every menu). */
    public void openMenu(int position) {
        openPosition = position;
        // Only attached children are switched. Child i holds position getFirstVisiblePosition() +
        // i; for example, with first visible 10, child 2 is position 12.
        for (int i = 0; i < getChildCount(); i++) {
            View menuView = getChildAt(i).findViewWithTag(MenuAdapter.MENU_TAG);
            if (menuView != null) {
                menuView.setVisibility(getFirstVisiblePosition() + i == position ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.onTouchEvent(ev);
        }
        // The swipe is decided only on ACTION_UP. Down and move events still reach ListView, so
        // the list can scroll during the drag.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > swipeSlop && Math.abs(dx) > Math.abs(dy)) {
                    // A left swipe opens the row under the down point, and a right swipe closes
                    // all menus. For example, with slop 32, a down at (300, 50) and an up at (200,
                    // 70) gives dx -100 and dy 20, so the row at y 50 opens. A down between rows
                    // gives INVALID_POSITION, which closes all menus.
                    openMenu(dx < 0 ? pointToPosition((int) downX, (int) downY) : INVALID_POSITION);
                    // A cancel copy makes ListView drop its pending press and click for this
                    // gesture. The copy is recycled because it was obtained, and returning true
                    // consumes the real UP.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Wraps each row of the given adapter together with its (hidden) menu. */
    private class MenuAdapter implements WrapperListAdapter {
        /**
         * Tags let getView recognise its own recycled rows and let openMenu find a menu inside a
         * child.
         */
        static final String ROW_TAG = "swipe_row";
        static final String MENU_TAG = "swipe_menu";
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldContent = null;
            // A recycled row is reused only if it is one of these wrapper rows. Its first child is
            // handed back to the caller's adapter as convertView.
            if (convertView instanceof LinearLayout && ROW_TAG.equals(convertView.getTag())) {
                row = (LinearLayout) convertView;
                oldContent = row.getChildAt(0);
            } else {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setTag(ROW_TAG);
            }
            View content = adapter.getView(position, oldContent, parent);
            // New content clears the row and adds the content with weight 1, so it fills the width
            // the menu leaves. Reused content keeps its place, and only the old menu at index 1 is
            // removed.
            if (content != oldContent) {
                row.removeAllViews();
                row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else if (row.getChildCount() > 1) {
                row.removeViewAt(1);
            }
            // The menu is rebuilt on every bind, so the creator runs each time a row is shown.
            if (menuCreator != null) {
                row.addView(createMenuView(position),
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            return row;
        }

        private View createMenuView(final int position) {
            final SwipeMenu menu = new SwipeMenu(getContext(), adapter.getItemViewType(position));
            menuCreator.create(menu);
            LinearLayout menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            menuView.setTag(MENU_TAG);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                Drawable background = item.getBackground();
                // Each button gets its own drawable copy, so one item's background is not shared
                // by buttons of many rows. A drawable with no constant state is used as it is.
                if (background != null && background.getConstantState() != null) {
                    background = background.getConstantState().newDrawable();
                }
                button.setBackgroundDrawable(background);
                if (item.getTitle() != null) {
                    button.setText(item.getTitle());
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                    button.setTextColor(item.getTitleColor());
                }
                if (item.getIcon() != 0) {
                    button.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
                }
                // Index in getMenuItems, copied into a final variable for the click listener.
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes all menus before the tap is reported.
                        openMenu(INVALID_POSITION);
                        if (menuItemClickListener != null) {
                            // The position and menu are the ones captured when this row was bound.
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            // Rows bound later follow openPosition, so an open menu is still open when its row
            // scrolls away and back.
            menuView.setVisibility(position == openPosition ? VISIBLE : GONE);
            return menuView;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        /**
         * Observers go to the wrapped adapter, so its notifyDataSetChanged reaches the list
         * directly.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
