// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: what a banner tells
// its owner.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
