/*
 * Implements every Unity Ads listener callback with an empty body, so ready, start, finish and
 * error events arrive and are ignored; the constructor takes an ImgActivity but stores nothing.
 */
package app.data;

import com.priviro.mentalhealth.ImgActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdListener implements IUnityAdsListener {
    public AdListener(ImgActivity imgActivity) {

    }

    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }
}
