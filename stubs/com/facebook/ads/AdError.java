// Stand-in for Facebook Audience Network (an ad service, not rebuilt here).
package com.facebook.ads;

public class AdError {
}
