// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): no ad is fetched or shown.
// A load makes it loaded at once; a show of a loaded one displays and dismisses it at once.
// Each load and show is logged under this class's name.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private static final String TAG = InterstitialAd.class.getName();
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + placementId);
        loaded = true;
        adListener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        Log.i(TAG, "show " + placementId);
        loaded = false;
        adListener.onInterstitialDisplayed(this);
        adListener.onInterstitialDismissed(this);
    }
}
