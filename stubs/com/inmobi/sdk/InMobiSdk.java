// Stand-in for the InMobi SDK, which no registry serves: there is no ad server here.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    /** Initialisation needs no server here: it completes at once, with no error. */
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        listener.onInitializationComplete(null);
    }
}
