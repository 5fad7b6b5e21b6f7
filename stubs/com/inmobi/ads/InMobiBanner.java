// Stand-in for the InMobi SDK, which no registry serves: an empty banner view that never gets an ad.
package com.inmobi.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** There is no ad server, so every load fails with no ad. */
    public void load() {
        listener.onAdLoadFailed(this, InMobiAdRequestStatus.NO_FILL);
    }
}
