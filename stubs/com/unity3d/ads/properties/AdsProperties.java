// Stand-in for the Unity Ads service, which no registry here serves: keeps the added listeners.
package com.unity3d.ads.properties;

import com.unity3d.ads.IUnityAdsListener;

import java.util.ArrayList;
import java.util.List;

public final class AdsProperties {
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static List<IUnityAdsListener> getListeners() {
        return listeners;
    }
}
