/*
 * Opens ImgActivity through Robolectric with a topic name in its Detail extra, after
 * Screens.startHome has filled the database. It checks the page's title, its image slots, its up
 * button and its handling of interstitial ads. The ad tests share state across tests:
 * ImgActivity.adCounter is static and reset by hand, UnityAdsImplementation keeps its ready
 * placements in a static set, and AdsProperties keeps its listeners in a static list.
 */
package com.priviro.mentalhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.data.AdListener;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.properties.AdsProperties;
import com.unity3d.services.ads.UnityAdsImplementation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The image page of a topic, after the home screen has filled the database. */
@RunWith(RobolectricTestRunner.class)
public class ImgActivityTest {

    /**
     * setup runs the activity through create, start and resume, so each call is one more start of
     * the page; the ad counter tests count on that.
     */
    private static ImgActivity openTopic(String topic) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgActivity.class).putExtra("Detail", topic);
        return Robolectric.buildActivity(ImgActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTopicImagesAndHidesTheEmptySlotsAndUpCloses() throws Exception {
        Screens.startHome();
        ImgActivity page = openTopic("What Is Addiction");
        assertEquals("What Is Addiction", page.getTitle().toString());
        int[] views = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
                R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView10,
                R.id.imageView11, R.id.imageView12, R.id.imageView13, R.id.imageView14};
        for (int i = 0; i < views.length; i++) {
            SubsamplingScaleImageView view = page.findViewById(views[i]);
            // What Is Addiction has three images; the other image columns are empty.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, view.getVisibility());
            assertEquals(i < 3, view.hasImage());
        }
        // android.R.id.home is the action bar's up button.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void withNoAdReadyNothingIsShownAndTheCounterKeepsClimbing() throws Exception {
        Screens.startHome();
        // Reset here because adCounter is static and earlier tests may have raised it.
        ImgActivity.adCounter = 0;
        ImgActivity page = openTopic("Getting Help");
        // The page passes its unityGameId to UnityAds.initialize, which only records it.
        assertEquals(page.unityGameId, UnityAds.getGameId());
        List<?> listeners = AdsProperties.getListeners();
        // The most recently added listener is the one this page registered.
        assertTrue(listeners.get(listeners.size() - 1) instanceof AdListener);
        openTopic("Getting Help");
        openTopic("Getting Help");
        // No placement was made ready, so three starts raise the counter to 3 with nothing shown
        // and no reset.
        assertEquals(3, ImgActivity.adCounter);
    }

    @Test
    public void everySecondStartShowsTheFirstReadyAdAndResetsTheCounter() throws Exception {
        Screens.startHome();
        ImgActivity.adCounter = 0;
        // Both placements are ready; the assertions below expect the page to try Inter3 before
        // Inter5.
        UnityAdsImplementation.makeReady("MentalHealthInter3");
        UnityAdsImplementation.makeReady("MentalHealthInter5");
        openTopic("Getting Help");
        // First start: the count goes to 1, no ad is shown, and Inter3 is still ready.
        assertEquals(1, ImgActivity.adCounter);
        assertTrue(UnityAdsImplementation.isReady("MentalHealthInter3"));
        ImgActivity page = openTopic("Getting Help");
        // Second start: an ad is shown and the counter drops back to 0. Only Inter3 is used,
        // because show removes a placement from the ready set.
        assertEquals(0, ImgActivity.adCounter);
        assertFalse(UnityAdsImplementation.isReady("MentalHealthInter3"));
        assertTrue(UnityAdsImplementation.isReady("MentalHealthInter5"));
        // The placements stay ready across tests: use up the one left.
        UnityAdsImplementation.show(page, "MentalHealthInter5");
    }
}
