/*
 * One Robolectric test drives startup end to end. It builds the launcher activity, waits for the
 * consent dialog and presses agree, then twice follows the next started intent by building that
 * activity itself. waitFor advances the main looper's clock in steps until a supplied query
 * returns non-null, and save renders a view's decor view to a PNG file.
 */
package com.telsalin.color.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telsalin.color.assistant.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Supplier;

import apiserver.ApiServer;

/**
 * Starts the app as the device would: App, then the manifest's launcher activity, then each
 * activity that the one before starts. It plays the host's part only: it starts the API server
 * on this machine, taps 同意 in the privacy dialog as a first-time user, lets the splash run out,
 * and saves each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Takes the most recent dialog, so the privacy dialog must be the latest one shown once
        // startup settles.
        Dialog privacy = waitFor(ShadowDialog::getLatestDialog);
        save("1-start-privacy", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.tv_privacy_agree).performClick();
        // Two more screens, numbered 2 and 3 in the file names; each is the activity the previous
        // one asked to start.
        for (int screen = 2; screen <= 3; screen++) {
            // A fresh effectively final copy for the lambda, since activity is reassigned on each
            // pass.
            Activity current = activity;
            Intent next = waitFor(() -> shadowOf(current).getNextStartedActivity());
            // The intent names its target only by class name, so the class is loaded and checked
            // to be an Activity subclass before building.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
            save(screen + "-" + type.getSimpleName(), activity.getWindow().getDecorView());
        }
        System.out.println("Reached " + activity.getClass().getSimpleName());
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the answer comes (30 s at most). */
    private static <T> T waitFor(Supplier<T> answer) throws InterruptedException {
        // 300 rounds of 100 ms of looper time make the 30-second cap; the short real sleep lets
        // work on other threads catch up between rounds.
        for (int i = 0; i < 300; i++) {
            idle();
            T value = answer.get();
            if (value != null) return value;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        throw new AssertionError("the app stopped on the way");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(String name, View view) throws Exception {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screens/" + name + ".png");
    }
}
