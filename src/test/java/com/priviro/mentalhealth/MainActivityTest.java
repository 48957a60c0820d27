/*
 * Checks the home screen: the first-run load of the health table from the health.xml asset, the
 * two-column card grid with its covers and spacing, card taps that open TopicsActivity or show a
 * no-network toast, and the menu's store and share intents. Most tests go through
 * Screens.startHome, so the load and Glide's cover loads have finished before any assertion. The
 * first test instead holds the AsyncTask back so it can see the progress bar in both states.
 */
package com.priviro.mentalhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** The home screen, on a screen tall enough for all ten cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Listed in grid order; tests index both the cards and this list by the same position.
     */
    static final List<String> CATEGORIES = Arrays.asList("Addiction", "Anxiety", "Depression", "Grief & Loss",
            "Eating Disorders", "Bipolar Disorder", "Personality Disorders", "PTSD & Trauma", "Schizophrenia",
            "Suicide Prevention");

    @Test
    public void firstStartFillsTheTableFromTheXmlAndLaterStartsDoNot() throws Exception {
        List<Runnable> tasks = new ArrayList<>();
        // Queues every AsyncTask body in tasks instead of running it, so the test decides when the
        // load runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The load has not run yet, so the progress bar is still showing.
        assertEquals(View.VISIBLE, home.progressBar.getVisibility());
        // Exactly one task is queued: the first-run load.
        assertEquals(1, tasks.size());
        tasks.get(0).run();
        // Running the body on this thread leaves its completion posted to the main looper; idling
        // the looper then hides the progress bar.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.progressBar.getVisibility());
        // Waits for the covers so that no Glide load outlives this test; Screens.waitForCovers
        // explains why.
        Screens.waitForCovers(home);
        long rows = DatabaseUtils.queryNumEntries(home.dbHelper.getReadableDatabase(), "health");
        try (InputStream xml = home.getAssets().open("health.xml")) {
            String text = new Scanner(xml).useDelimiter("\\A").next();
            // Splitting on "<record " turns a text with n records into n+1 pieces: two records
            // give 3 pieces, so 2 rows are expected, one per record.
            assertEquals(text.split("<record ").length - 1, rows);
        }

        // Second start on the same database: the table is already filled, so no new task is queued
        // and the bar stays hidden.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.progressBar.getVisibility());
        assertEquals(1, tasks.size());
        assertEquals(rows, DatabaseUtils.queryNumEntries(again.dbHelper.getReadableDatabase(), "health"));
    }

    @Test
    public void gridShowsTheTenCardsWithTheirCoversInTwoColumns() throws Exception {
        MainActivity home = Screens.startHome();
        RecyclerView grid = home.recyclerView;
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int[] covers = {R.drawable.addicton_icon, R.drawable.anxiety_icon, R.drawable.depress_icon,
                R.drawable.grief_icon, R.drawable.eat_icon, R.drawable.bipol_icon, R.drawable.person_icon,
                R.drawable.trauma_icon, R.drawable.schizo_icon, R.drawable.suicide_icon};
        assertEquals(10, grid.getChildCount());
        for (int i = 0; i < 10; i++) {
            View card = grid.getChildAt(i);
            assertEquals(CATEGORIES.get(i), ((TextView) card.findViewById(R.id.cardtitle)).getText().toString());
            ImageView thumbnail = card.findViewById(R.id.cardthumbnail);
            // Compares a single pixel, the decoded resource's corner against a point of the bitmap
            // Glide placed in the thumbnail, whose size need not match the resource's.
            int cover = BitmapFactory.decodeResource(home.getResources(), covers[i]).getPixel(0, 0);
            assertEquals(cover, ((GlideBitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(5, 5));
        }
    }

    @Test
    public void spacingIsEqualAroundCardsWithEdgesAndBetweenThemWithout() throws Exception {
        MainActivity home = Screens.startHome();
        RecyclerView grid = home.recyclerView;
        View secondCard = grid.getChildAt(1);
        View thirdCard = grid.getChildAt(2);
        Rect out = new Rect();
        // Attached by onCreate with includeEdge and 10dp, which is 10px at this density.
        grid.getItemDecorationAt(0).getItemOffsets(out, secondCard, grid, new RecyclerView.State());
        // The second card sits in the right column of the first row. It gets the full 10 at its
        // top and right edges and only 5 toward its neighbour; together with that neighbour's 5,
        // this makes the gap between them 10.
        assertEquals(new Rect(5, 10, 10, 10), out);
        out = new Rect();
        grid.getItemDecorationAt(0).getItemOffsets(out, thirdCard, grid, new RecyclerView.State());
        // The third card opens the second row. It gets 10 at the left edge, 5 toward its
        // neighbour, and no top offset, because the card above already gives a 10 bottom.
        assertEquals(new Rect(10, 0, 5, 10), out);

        // An inner class needs an outer instance, hence home.new. This one is built with
        // includeEdge false and 30px spacing and is never attached to the grid.
        MainActivity.GridSpacingDecoration inner = home.new GridSpacingDecoration(2, 30, false);
        out = new Rect();
        inner.getItemOffsets(out, secondCard, grid, new RecyclerView.State());
        // Without edges, the right-column card gets only 15 on its left, half of 30, and nothing
        // on its outer sides or at the top of the first row.
        assertEquals(new Rect(15, 0, 0, 0), out);
        out = new Rect();
        inner.getItemOffsets(out, thirdCard, grid, new RecyclerView.State());
        // The left-column card of the second row gets 15 on its right toward its neighbour and 30
        // on top as the gap from the row above.
        assertEquals(new Rect(0, 30, 15, 0), out);
    }

    @Test
    public void tappingACardOpensItsCategory() throws Exception {
        MainActivity home = Screens.startHome();
        for (int i = 0; i < 10; i++) {
            // The click listener is on the thumbnail, not on the card's root view.
            home.recyclerView.getChildAt(i).findViewById(R.id.cardthumbnail).performClick();
            // getNextStartedActivity also removes the intent it returns, so each turn sees only
            // its own card's intent.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(TopicsActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(CATEGORIES.get(i), started.getStringExtra("Master"));
        }
    }

    @Test
    public void tappingACardWithoutNetworkShowsAToastAndOpensNothing() throws Exception {
        MainActivity home = Screens.startHome();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.recyclerView.getChildAt(0).findViewById(R.id.cardthumbnail).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void menuOpensTheStoreAndShares() throws Exception {
        MainActivity home = Screens.startHome();
        // Each menu click starts one activity, which is read and removed in turn.
        shadowOf(home).clickMenuItem(R.id.more_apps);
        assertEquals(Uri.parse("market://search?q=pub:Sample Studio&c=apps"), shadowOf(home).getNextStartedActivity().getData());
        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals(Uri.parse("market://details?id=com.priviro.mentalhealth"), shadowOf(home).getNextStartedActivity().getData());
        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.priviro.mentalhealth", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withNoStoreAppRateOpensTheWebPage() throws Exception {
        MainActivity home = Screens.startHome();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.priviro.mentalhealth"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web URL resolves, to a made-up browser activity. With checkActivities on,
        // starting the market: intent that nothing resolves throws, and the test expects rate to
        // fall back to the web page.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void backClosesTheApp() throws Exception {
        MainActivity home = Screens.startHome();
        // On the home screen, back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
