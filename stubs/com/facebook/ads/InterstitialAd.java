// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here. No ad network is
// reachable, so an interstitial never loads and show() has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
