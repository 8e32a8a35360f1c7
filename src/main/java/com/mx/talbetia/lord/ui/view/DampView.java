package com.mx.talbetia.lord.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view whose header stretches when the content is pulled down at the top. The stretch
 * is a third of the finger distance and capped; on release the header springs back to its
 * height.
 */
public class DampView extends ScrollView {

    /** Finger distance per pixel of stretch. */
    private static final float DAMPING = 3f;

    private View header;
    /** Header height when the pull started; 0 while no pull is running. */
    private int headerHeight;
    /** Layout height the header had in its params (often WRAP_CONTENT), restored afterwards. */
    private int headerParamHeight;
    private float startY;
    private boolean pulling;
    private ValueAnimator backAnimator;

    public DampView(Context context) {
        super(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the view that stretches; it must be inside this scroll view's content. */
    public void setView(View header) {
        this.header = header;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (header != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // The start is recorded here too, because a child may take the down event so that
                // onTouchEvent never sees it.
                startY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0
                    && ev.getY() - startY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                // 在顶部向下拖动：即使子视图可点击，也由这里处理拉伸
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    // 只有在顶部向下拉时才开始拉伸
                    if (getScrollY() == 0 && ev.getY() > startY && header.getHeight() > 0) {
                        // A running spring-back is stopped so it does not fight the new pull.
                        if (backAnimator != null) {
                            backAnimator.cancel();
                        }
                        pulling = true;
                        // The stretch counts from where the pull begins, not from the down point.
                        startY = ev.getY();
                        // If a pull starts before the last spring-back finished, headerHeight is
                        // still set, so the base height does not grow.
                        if (headerHeight == 0) {
                            headerHeight = header.getHeight();
                            headerParamHeight = header.getLayoutParams().height;
                        }
                    } else {
                        // The start moves with the finger until a downward pull at the top begins.
                        startY = ev.getY();
                        break;
                    }
                }
                if (ev.getY() < startY) {
                    // 手指回到起点之上：结束拉伸，交回正常滚动
                    restoreHeader();
                    pulling = false;
                    break;
                }
                // With headerHeight 200, a finger 90 px down gives a 30 px stretch and a height of
                // 230; the extra is capped at 200, so the header reaches at most 400.
                float stretch = (ev.getY() - startY) / DAMPING;
                setHeaderHeight(headerHeight + (int) Math.min(stretch, headerHeight));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Animates the header from its stretched height back to the height it had before. */
    private void springBack() {
        // The animation starts from the current params height, which holds pixels during a pull.
        backAnimator = ValueAnimator.ofInt(header.getLayoutParams().height, headerHeight);
        backAnimator.setDuration(300);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
                // At the end the params height returns to its layout value, such as WRAP_CONTENT,
                // and headerHeight goes back to 0.
                if (animation.getAnimatedFraction() >= 1f) {
                    restoreHeader();
                }
            }
        });
        backAnimator.start();
    }

    private void restoreHeader() {
        setHeaderHeight(headerParamHeight);
        headerHeight = 0;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // setLayoutParams is skipped when the height is unchanged, to avoid a needless relayout.
        if (params.height != height) {
            params.height = height;
            header.setLayoutParams(params);
        }
    }
}
