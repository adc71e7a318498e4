/*
 * Captures the first two screens as PNG images and prints their visible text, so that a run shows
 * what a user would see. A WelcomeScreen of its own is built for the first capture, and startApp
 * supplies the second; show renders the window's root view into a bitmap, and texts walks the view
 * tree to collect its text.
 */
package com.pelrara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Activity.WelcomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs the app as a user starts it, under Robolectric and against the API stand-in.
 * WelcomeScreen, then after the splash HomeScreen; each is saved as target/screens/*.png and
 * what it shows is printed. Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHost {

    @Test
    public void start() throws IOException {
        // Captured before any splash delay has run, so the image shows the splash itself.
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        show("welcome", welcome);
        HomeScreen homeScreen = startApp();
        // Lets posted main-thread work run for half a second, so the capture shows the home screen
        // with its loaded content.
        idleFor(500);
        show("home", homeScreen);
    }

    static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The root must already be laid out: createBitmap throws for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        texts(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + "):" + text);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews, including subclasses such as Button, add nothing; every other one
        // appends its text in brackets, in depth-first order, for example " [a] [b]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
