/*
 * Runs the app's real launch path under Robolectric and reports the resulting screen. start()
 * settles the backend address first, because ServiceGenerator reads api.base.url each time it
 * builds a service. It then resolves the launcher from the manifest and drives that activity until
 * it is visible. printTexts walks the visible view tree, and the decor view is drawn into a bitmap
 * for the image file.
 */
package com.daltator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * Starts the app as the system would: the backend stand-in in-process unless api.base.url is
 * given, then the launcher activity. Prints the texts on screen and writes target/screen.png.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (System.getProperty("api.base.url") == null) {
            // Port 0 lets the system choose a free port. The Backend keeps running for the rest of
            // the test run.
            System.setProperty("api.base.url", Backend.start(0).baseUrl());
        }
        System.out.println("Backend: " + System.getProperty("api.base.url"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class comes from the manifest's launch intent, so this follows whichever
        // activity is declared as launcher. With no stored login that is the login form.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume to a visible state, so
        // layout has run before the view is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("On screen (" + launcher.getSimpleName() + "):");
        printTexts(screen);
        // The bitmap size comes from the decor view's laid-out width and height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets, so the login form's empty inputs appear
            // as their hints.
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        // Children are visited depth first in layout order, so lines print in the order of the
        // view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
