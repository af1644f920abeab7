/*
 * Runs as a JUnit test under Robolectric with native graphics, so the final screen can be drawn
 * into a real bitmap. It builds MainActivity, then takes the next intent the current screen
 * started and builds that activity with it, repeating until an intent has no component or names
 * another package. settle() runs after each setup, before that screen is looked at. The last
 * screen's visible texts are printed depth-first, and its decor view is drawn and written out as a
 * PNG.
 */
package de.soltenix.scoplanner;


import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: launches the launcher activity with no stored login, as
 * Android would, follows the activities it starts, then prints the texts the screen shows and
 * saves a PNG of it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Intent started;
        // An implicit intent, or one aimed at another app such as a browser or calendar, ends the
        // walk, because Class.forName below needs a class from this app.
        while ((started = next(screen)) != null && started.getComponent() != null
                && started.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("started: " + started.getComponent().getShortClassName());
            // The started intent is passed on, so the new activity gets the same extras and action
            // it would get on a device.
            screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            settle();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // setup() has laid the decor view out, so its width and height give the bitmap size;
        // ARGB_8888 keeps the alpha channel for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the compressor ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: target/screen.png");
    }

    /**
     * Prints in layout order. An invisible or gone view returns at once, which hides its whole
     * subtree. An empty EditText prints its hint in brackets, and an empty plain TextView prints
     * nothing.
     */
    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text instanceof EditText && text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
