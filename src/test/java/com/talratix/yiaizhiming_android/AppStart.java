/*
 * A Robolectric test that opens LaunchActivity and keeps opening whatever activity the current
 * screen starts, until none starts. It prints each screen's class and draws the last one into
 * target/start.png. The main looper is paused, so each round advances three seconds of simulated
 * time to let delayed work run.
 */
package com.talratix.yiaizhiming_android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talratix.yiaizhiming_android.ui.launch.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend stand-in with its seed data, then LaunchActivity opened as Android
 * opens it, following each screen it starts on its own; prints each screen and saves the last as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart extends BackendTestBase {

    @Test
    public void start() throws Exception {
        // server comes from BackendTestBase; its URL is printed for reference.
        System.out.println("backend stand-in at " + server.url());
        // Granted up front so no permission request interrupts the chain of screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        // setup() takes the activity through create, start and resume.
        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getName());
        Intent next;
        while (true) {
            // The condition passed is always true.
            waitUntil("the app", () -> true);
            // In PAUSED mode the main looper runs only when idled. Three seconds of simulated time
            // let posted and delayed tasks, such as timed screen changes, run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Takes one started intent per round. The loop ends when a round starts nothing new.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The next activity is built from the class named in the intent and gets that same
            // intent, so its extras arrive as they would on a device.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + screen.getClass().getName());
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap matches the laid-out decor view, and the whole window is drawn into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. try-with-resources closes the file even
        // if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }
}
