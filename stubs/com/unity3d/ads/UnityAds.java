// Stand-in for the Unity Ads service, which no registry here serves. There is no ad network:
// initialize only records the game id.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    /**
     * Only COMPLETED exists here; the SDK also has ERROR and SKIPPED.
     */
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    private static String gameId;

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        UnityAds.gameId = gameId;
    }

    public static String getGameId() {
        return gameId;
    }
}
