/*
 * Turns the size changes this layout receives into keyboard-state callbacks. The first
 * onSizeChanged only records the full height and reports the initial state. A later height below
 * that reference counts as the keyboard shown, and a height at or above it replaces the reference.
 * Hidden is reported only when the last report was shown. Nothing is reported while no listener is
 * set, but the state is still tracked.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports the soft keyboard: when its height shrinks after the first layout the
 * keyboard is shown (-3), when it grows back it is hidden (-2); the first size is -1.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    public interface KeyboardListener {
        void onKeyboardStateChanged(int state);
    }

    private KeyboardListener listener;
    private boolean hasInit = false;
    /**
     * Keeps growth that was never preceded by a shrink, such as a rotation to a taller size, from
     * reporting hidden.
     */
    private boolean keyboardShown = false;
    /**
     * Reference height. For example, sizes 1800, 1100, 1800 and 1900 report init, shown and
     * hidden, and the last one changes nothing visible but moves the reference to 1900.
     */
    private int fullHeight = 0;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int state;
        if (!hasInit) {
            hasInit = true;
            fullHeight = h;
            state = KEYBOARD_STATE_INIT;
        } else if (h < fullHeight) {
            keyboardShown = true;
            state = KEYBOARD_STATE_SHOW;
        } else {
            // The reference is updated before the early return, so a taller layout becomes the new
            // full height even when nothing is reported.
            fullHeight = h;
            if (!keyboardShown) {
                return;
            }
            keyboardShown = false;
            state = KEYBOARD_STATE_HIDE;
        }
        if (listener != null) {
            listener.onKeyboardStateChanged(state);
        }
    }
}
