// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): no ad is fetched or shown.
// A load makes it loaded at once; a show of a loaded one opens and closes it at once.
// Each load and show is logged under this class's name.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = InterstitialAd.class.getName();
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId);
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        Log.i(TAG, "show " + adUnitId);
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
