package com.renrania.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app from its launcher (SplashActivity) against the backend stand-in, follows the screens it
 * opens, prints where it lands and writes target/start.png. Not a test (surefire does not pick it up by itself):
 * mvn -B -q test -Dtest=StartApp [-Dstart.signedIn=true]
 * With start.signedIn the preferences a sign-in stores (seed user 13800000001) are in place first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends JobTestBase {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads the system property, so the sign-in is stored first only when
        // -Dstart.signedIn is "true", in any letter case.
        if (Boolean.getBoolean("start.signedIn")) {
            signIn(userLogin("13800000001"));
        }
        List<Activity> screens = new ArrayList<>();
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The loop runs for at least 5 s from here, which covers the splash's 3 s wait.
        long end = System.currentTimeMillis() + 5000;
        // the splash waits 3 s on its own thread, then each screen may open the next one
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread work posted so far. The sleep below gives the splash's own
            // thread time to reach the end of its delay.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                System.out.println("[start] opens " + next.getComponent().getShortClassName());
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.add(Robolectric.buildActivity(type, next).setup().get());
                // Each newly opened screen gets at least 2 more seconds to open the next one.
                // Math.max keeps an end that is already later.
                end = Math.max(end, System.currentTimeMillis() + 2000);
            }
            Thread.sleep(20);
        }
        // Finished screens are dropped, so the printout and the picture show only what stays open.
        screens.removeIf(Activity::isFinishing);
        for (Activity screen : screens) {
            System.out.println("[start] on screen: " + screen.getClass().getSimpleName());
        }
        screenshot(screens, new File("target/start.png"));
        System.out.println("[start] screenshot: target/start.png");
    }

    /** Draws the open screens in the order they opened (popup-style ones show what lies under them). */
    private static void screenshot(List<Activity> screens, File file) throws Exception {
        // The bitmap takes the first screen's size. A decor view with zero width or height makes
        // createBitmap throw.
        View root = screens.get(0).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Screens are drawn in opening order, so later ones paint over earlier ones.
        for (Activity screen : screens) {
            screen.getWindow().getDecorView().draw(canvas);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Alpha 120 of 255 dims the screens under the dialog.
            canvas.drawARGB(120, 0, 0, 0);
            // Centres the dialog. For example, a 1080-wide screen and an 800-wide dialog give an x
            // offset of 140.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            System.out.println("[start] shows a dialog over it");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
