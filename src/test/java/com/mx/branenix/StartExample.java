package com.mx.branenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start example (run with -Dtest=StartExample): starts stubs/server on a free loopback
 * port, points the app at it with mall.server, launches the package's launch intent, lets each
 * screen run, follows every screen it starts, and prints each screen's class and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @ClassRule
    public static final Screens.Server SERVER = new Screens.Server();

    @Test
    public void start() {
        // The launcher activity declared for the package. If there is none, the loop below does
        // not run.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mx.branenix");
        // Follows at most 5 screens, and stops early once a screen starts no other.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Activity activity = Screens.launch(intent);
            // The condition never holds, so every screen always gets the full 5 s.
            Screens.runUntil(() -> false, Duration.ofSeconds(5));
            System.out.println("== " + activity.getClass().getName());
            System.out.println(String.join(" | ", Screens.texts(activity)));
            // getNextStartedActivity consumes the intent it returns. A null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
