// Stand-in for the InMobi SDK, which no registry serves: the callbacks both ad kinds share.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;

import java.util.Map;

public abstract class AdEventListener<T> {
    public void onAdFetchSuccessful(T ad, AdMetaInfo info) {
    }

    public void onAdLoadSucceeded(T ad, AdMetaInfo info) {
    }

    public void onAdLoadFailed(T ad, InMobiAdRequestStatus status) {
    }

    public void onAdClicked(T ad, Map<Object, Object> params) {
    }

    public void onAdDismissed(T ad) {
    }

    public void onUserLeftApplication(T ad) {
    }

    public void onRewardsUnlocked(T ad, Map<Object, Object> rewards) {
    }
}
