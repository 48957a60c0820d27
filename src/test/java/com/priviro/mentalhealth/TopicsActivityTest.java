/*
 * Opens TopicsActivity with the very intent that the home grid's first card starts, so the Master
 * extra comes from MainActivity's own click handling. It checks the topic list and its images,
 * taps that open ImgActivity, and the no-network toast. Each topic is a row of the outer list that
 * holds a nested RecyclerView with one item, and topicRow unwraps that item.
 */
package com.priviro.mentalhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The topics of a category, opened from the home grid's first card, Addiction. */
@RunWith(RobolectricTestRunner.class)
public class TopicsActivityTest {

    /**
     * Builds the activity from the recorded intent, because shadowOf only records started intents
     * and launches nothing.
     */
    private TopicsActivity openAddiction() throws Exception {
        MainActivity home = Screens.startHome();
        home.recyclerView.getChildAt(0).findViewById(R.id.cardthumbnail).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(TopicsActivity.class, intent).setup().get();
    }

    /** The topic row at position i: its inner list's only item. */
    private static View topicRow(TopicsActivity topics, int i) {
        RecyclerView inner = topics.recyclerView.getChildAt(i).findViewById(R.id.item_recycler_view);
        // Fails the test when the nested list holds anything other than one item, so every lookup
        // below is on that single row.
        assertEquals(1, inner.getChildCount());
        return inner.getChildAt(0);
    }

    @Test
    public void listsTheCategoryTopicsWithTheirImagesAndUpCloses() throws Exception {
        TopicsActivity topics = openAddiction();
        assertEquals("Addiction", topics.getTitle().toString());
        // The bundled data has two topics for Addiction.
        assertEquals(2, topics.recyclerView.getChildCount());
        String[] titles = {"What Is Addiction", "Getting Help"};
        int[] images = {R.drawable.addiction_what, R.drawable.addiction_help};
        for (int i = 0; i < 2; i++) {
            View row = topicRow(topics, i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.item_label)).getText().toString());
            ImageView image = row.findViewById(R.id.item_img);
            // getCreatedFromResId tells which drawable resource the ImageView was given, without
            // comparing pixels.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        shadowOf(topics).clickMenuItem(android.R.id.home);
        assertTrue(topics.isFinishing());
    }

    @Test
    public void tappingATopicOpensItsImagePage() throws Exception {
        TopicsActivity topics = openAddiction();
        // Position 1 is Getting Help; the click listener is on the image.
        topicRow(topics, 1).findViewById(R.id.item_img).performClick();
        Intent started = shadowOf(topics).getNextStartedActivity();
        assertEquals(ImgActivity.class.getName(), started.getComponent().getClassName());
        // The topic title travels in the Detail extra, which ImgActivityTest's openTopic also
        // sets.
        assertEquals("Getting Help", started.getStringExtra("Detail"));
    }

    @Test
    public void tappingATopicWithoutNetworkShowsAToastAndOpensNothing() throws Exception {
        TopicsActivity topics = openAddiction();
        ConnectivityManager cm = (ConnectivityManager) topics.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connection is cut only after the list is shown, so only the tap sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        topicRow(topics, 0).findViewById(R.id.item_img).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        // Null means that no activity was started.
        assertNull(shadowOf(topics).getNextStartedActivity());
    }
}
