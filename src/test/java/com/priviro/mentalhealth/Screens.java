/*
 * Gives tests a home screen in a settled state. startHome builds MainActivity and then pumps the
 * main looper until the first-run load has hidden the progress bar and every card shown has a
 * drawable. waitUntil is the shared loop: it alternates idling the looper with short real sleeps
 * so that background threads can post their results.
 */
package com.priviro.mentalhealth;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as its host does and waits for the work that it hands to other threads. */
final class Screens {

    /** Runs the main looper until done holds: AsyncTask and Glide post back to it from their threads. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // A 20-second ceiling: a condition that never holds fails the test with an AssertionError
        // instead of hanging it.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the looper's clock by 20ms and runs whatever is due, including results
            // posted from other threads; the real 10ms sleep gives those threads time to get
            // ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Starts MainActivity and waits until its first-run load, if any, has hidden the progress bar
     * and Glide has put every shown card's cover in place.
     */
    static MainActivity startHome() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Holds at once when no first-run load is needed, because the bar is then already hidden.
        waitUntil(() -> home.progressBar.getVisibility() == View.GONE);
        waitForCovers(home);
        return home;
    }

    /**
     * A Glide load still running when a test ends never reports back, as the main looper is reset,
     * and a later load of the same cover would wait on it: every test that shows the home screen
     * waits for its covers.
     */
    static void waitForCovers(MainActivity home) throws InterruptedException {
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            ImageView cover = home.recyclerView.getChildAt(i).findViewById(R.id.cardthumbnail);
            // A cover that never loads makes this time out rather than pass.
            waitUntil(() -> cover.getDrawable() != null);
        }
    }
}
