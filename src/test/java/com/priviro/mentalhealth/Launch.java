/*
 * Draws the whole decor view, action bar included, into an ARGB_8888 bitmap the size of the window
 * and writes it out as PNG. The quality argument of 100 makes no difference to PNG, which is
 * lossless.
 */
package com.priviro.mentalhealth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: `mvn -q test -Dtest=Launch`. Prints what the
 * home screen shows, on a screen tall enough for all ten cards, and saves it to target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity home = Screens.startHome();
        System.out.println("Title: " + home.getSupportActionBar().getTitle());
        // Only cards laid out as children are counted; the h1000dp qualifier is what lets all ten
        // of them be laid out.
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            View card = home.recyclerView.getChildAt(i);
            System.out.println("Card " + (i + 1) + ": " + ((TextView) card.findViewById(R.id.cardtitle)).getText());
        }
        // NATIVE graphics mode is what makes draw paint real pixels into the bitmap; startHome has
        // already waited until the screen is fully shown.
        View window = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. mkdirs' result is ignored
        // because the directory may already exist.
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
