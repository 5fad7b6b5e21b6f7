// Stand-in for the InMobi SDK, which no registry serves: an interstitial that never gets an ad.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /** There is no ad server, so every load fails with no ad. */
    public void load() {
        listener.onAdLoadFailed(this, InMobiAdRequestStatus.NO_FILL);
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is ever ready, so nothing is shown. */
    public void show() {
    }
}
