// Stand-in for the Unity Ads service, which no registry here serves. With no ad network no
// placement becomes ready by itself; only a test's own call to makeReady does that. Showing a
// ready placement tells each listener that the ad started and completed, and uses it up.
package com.unity3d.services.ads;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.properties.AdsProperties;

import java.util.HashSet;
import java.util.Set;

public final class UnityAdsImplementation {
    private static final Set<String> ready = new HashSet<>();

    public static void makeReady(String placementId) {
        ready.add(placementId);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            return;
        }
        for (IUnityAdsListener listener : AdsProperties.getListeners()) {
            listener.onUnityAdsStart(placementId);
            // Finish always follows start at once with COMPLETED, whereas the SDK reports it only
            // when the ad closes.
            listener.onUnityAdsFinish(placementId, UnityAds.FinishState.COMPLETED);
        }
    }
}
