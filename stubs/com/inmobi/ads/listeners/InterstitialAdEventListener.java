// Stand-in for the InMobi SDK, which no registry serves.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiInterstitial;

public abstract class InterstitialAdEventListener extends AdEventListener<InMobiInterstitial> {
    public void onAdWillDisplay(InMobiInterstitial ad) {
    }

    public void onAdDisplayFailed(InMobiInterstitial ad) {
    }

    public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {
    }
}
