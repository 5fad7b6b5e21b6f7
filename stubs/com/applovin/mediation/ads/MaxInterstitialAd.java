// Stand-in for the AppLovin SDK, which no registry serves: Webview only declares it.
package com.applovin.mediation.ads;

public class MaxInterstitialAd {
}
