package com.mx.branenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/** Drives the app's screens under Robolectric: starts them, lets their threads and looper run, reads their texts. */
public final class Screens {
    private Screens() {
    }

    /** Builds and shows the activity the intent names. */
    public static Activity launch(Intent intent) {
        try {
            // An intent without a component (an implicit intent) throws NullPointerException here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() takes the activity through create, start, postCreate, resume and visible
            // before returning.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's threads and the main looper run until the condition holds, at most the given (simulated) time. */
    public static boolean runUntil(BooleanSupplier done, Duration time) {
        // One pass per 100 ms of the budget, bounds included. For 5 s that is 51 passes: about 5.1
        // s of simulated looper time and up to 51 × 4 × 25 = 5100 ms of real sleep.
        for (long ms = 0; ms <= time.toMillis(); ms += 100) {
            for (int i = 0; i < 4; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.getAsBoolean()) {
                    return true;
                }
                try {
                    // Real sleep gives threads outside the looper time to finish and post their
                    // results.
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag. The wait goes on regardless.
                    Thread.currentThread().interrupt();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One last check after the final pass. Callers decide whether a false is a failure.
        return done.getAsBoolean();
    }

    /** The texts of the visible text views of the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A subtree that is not VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the first visible view under the root that shows the text, or its nearest clickable parent. */
    public static boolean click(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Only an exact match of the whole text counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View target = root;
            // Climbs to the nearest ancestor with a click listener. If none has one, the topmost
            // view is clicked.
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // A match whose click returns false does not end the search; later matches are
                // still tried.
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A class rule: stubs/server on a free loopback port for the test class, the app pointed at it (mall.server). */
    public static final class Server extends ExternalResource {
        public MallServer server;

        @Override
        protected void before() throws IOException {
            // Port 0 lets the system pick a free loopback port.
            server = MallServer.start(0);
            // Set before any screen starts, so every request goes to this server.
            System.setProperty("mall.server", server.baseUrl());
        }

        @Override
        protected void after() {
            server.stop();
            // Cleared so later test classes do not reach a stopped server.
            System.clearProperty("mall.server");
        }

        /** Starts the server again on its port, from the seed data. */
        public void restart() throws IOException {
            server.stop();
            // Restarting on the same port keeps mall.server valid without resetting the property.
            server = MallServer.start(server.port());
        }
    }
}
