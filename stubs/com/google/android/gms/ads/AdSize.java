// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what the app calls.
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
