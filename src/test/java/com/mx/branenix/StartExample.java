package com.mx.branenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mallserver.MallServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start example (run with -Dtest=StartExample): starts stubs/server on a free loopback
 * port, points the app at it with mall.server, launches the package's launch intent, lets each
 * screen run, follows every screen it starts, and prints each screen's class and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private static MallServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MallServer.start(0);
        System.setProperty("mall.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("mall.server");
    }

    @Test
    public void start() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mx.branenix");
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Activity activity = launch(intent);
            run(Duration.ofSeconds(5));
            System.out.println("== " + activity.getClass().getName());
            System.out.println(String.join(" | ", texts(activity)));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Builds and shows the activity the intent names. */
    static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's threads and the main looper run for the given (simulated) time. */
    static void run(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            for (int i = 0; i < 4; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts of the visible text views of the screen, in layout order. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
