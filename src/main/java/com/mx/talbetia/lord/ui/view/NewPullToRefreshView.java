package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around one scrolling child (ListView, GridView or ScrollView). When the
 * child is at its top, dragging down opens a header with a short state text; releasing past the
 * threshold calls the listener, and onRefreshComplete closes the header again.
 */
public class NewPullToRefreshView extends LinearLayout {

    /** Called once per released pull; the caller reloads and then calls onRefreshComplete. */
    public interface OnRefreshListener {
        void onRefresh(NewPullToRefreshView view);
    }

    /**
     * The states are plain ints used only inside this class. While the state is STATE_REFRESHING,
     * no new pull can start until onRefreshComplete resets it to STATE_IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private TextView headerView;
    private OnRefreshListener listener;
    private int state = STATE_IDLE;
    /** Header height at which releasing starts a refresh, in pixels. */
    private int threshold;
    private int touchSlop;
    private float downY;

    public NewPullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public NewPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewPullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // The threshold is 60 dp in pixels. At density 2 it is 120 px, and because the header
        // grows at half the finger distance, the finger must travel 240 px to reach it.
        threshold = (int) (60 * density);
        // Moves shorter than the system touch slop are not intercepted, so taps and small jitters
        // still reach the child.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 头部视图：高度为 0 时隐藏，下拉时逐渐拉开
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.GRAY);
        headerView.setTextSize(14);
        // Added in the constructor, so it stays before the children inflated from XML.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        updateHeader(0, STATE_IDLE);
    }

    public void setOnHeaderRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Closes the header after a refresh; safe to call when no refresh is running. */
    public void onRefreshComplete() {
        updateHeader(0, STATE_IDLE);
    }

    /** The scrolling child, the last view after the header; null when there is none. */
    private View getContentView() {
        // Child 0 is always the header, so content exists only with two or more children. With
        // several children, the last one is used.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private boolean isContentAtTop() {
        View content = getContentView();
        // With no content, the view counts as at the top, so an empty container can still be
        // pulled.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so multi-pointer actions fall to the default branch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 只在子视图已滚到顶部并向下拖动时拦截
                if (state != STATE_REFRESHING && ev.getY() - downY > touchSlop && isContentAtTop()) {
                    // downY restarts at the intercept point so the header opens from 0 instead of
                    // jumping by the slop distance.
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While refreshing, the header stays at threshold height and touches get LinearLayout's
        // default handling.
        if (state == STATE_REFRESHING) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger distance, so the header follows with some resistance.
                int height = Math.max(0, (int) ((event.getY() - downY) / 2));
                updateHeader(height, height >= threshold ? STATE_RELEASE : STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an ACTION_UP in the release state starts a refresh. ACTION_CANCEL always
                // closes the header.
                if (state == STATE_RELEASE && event.getAction() == MotionEvent.ACTION_UP) {
                    // The state is set to refreshing before the listener runs, so the listener may
                    // call onRefreshComplete synchronously.
                    updateHeader(threshold, STATE_REFRESHING);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    updateHeader(0, STATE_IDLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Sets the header height and its state text. */
    private void updateHeader(int height, int newState) {
        // The state changes on every call, even when the height stays the same.
        state = newState;
        switch (newState) {
            case STATE_RELEASE:
                headerView.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                headerView.setText("正在刷新...");
                break;
            default:
                headerView.setText("下拉刷新");
                break;
        }
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // Layout params are reassigned only on a real height change, which avoids a layout pass on
        // every move event at the same height.
        if (params.height != height) {
            params.height = height;
            headerView.setLayoutParams(params);
        }
    }
}
