/*
 * Builds the launcher activity from its launch intent. It then keeps taking the next activity the
 * application started and building it, giving each real time to settle before drawing it. show
 * renders the decor view into a bitmap, writes it as a numbered PNG and prints the texts found by
 * collectTexts. The server runs once for the class.
 */
package nl.lantabex.dft;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import nl.lantabex.dft.mvp.splash.DFTSplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in server and the app from its launcher
 * under Robolectric, follows it from the splash screen to the next screens, and saves a picture
 * of each screen under target/screens/, printing what it showed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("stand-in server at " + StandIn.start().getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(DFTSplashActivity.class, launch).setup().get();
        settle(1000);
        show(activity, 1);
        // Three seconds of looper time let delayed work, such as the splash screen starting the
        // next activity, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int screen = 2;
        Intent next;
        // Stops after screen 4, or earlier once no further intent was started.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && screen < 5) {
            // The class named in the intent is loaded and checked to be an Activity before
            // Robolectric builds it with that intent.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            settle(2000);
            show(activity, screen++);
        }
    }

    /** Lets the app's network calls come back for a while. */
    private static void settle(long millis) throws Exception {
        // Uses the wall clock, since background network replies need real time. Each idle delivers
        // what they posted to the main looper.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void show(Activity activity, int number) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1 by 1 pixel, since a view never laid out reports 0 and createBitmap rejects
        // zero sizes.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens/" + number + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("screen " + number + ": " + activity.getClass().getSimpleName() + " -> " + file
                + "\n  shows: " + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
