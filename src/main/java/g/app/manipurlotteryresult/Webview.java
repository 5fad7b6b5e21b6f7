/*
 * Shows one web page in a WebView with InMobi banner and interstitial ads, and opens each followed
 * link either as a new Webview screen or in an outside app. onCreate fills the consent object and
 * starts the InMobi SDK, and only the SDK's completion callback calls startApp. startApp inflates
 * the layout, starts the ads, tags the URL from the intent extras with app data and loads it. The
 * interstitial handler lives on GlobalClass, is shared across Webview screens and is released by
 * the activity that built it.
 */
package g.app.manipurlotteryresult;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.Map;

import org.json.JSONObject;

public class Webview extends AppCompatActivity {
    
    private GlobalClass globalClass;
    
    //applovin ads variables
    private MaxAdView applovin_banner_handler = null;
    private MaxInterstitialAd applovin_interstatial_handler = null;
    
    //Inmobi ad variables
    private InMobiBanner inmobi_banner_handler = null;
    private InMobiInterstitial inmobi_interstitial_handler = null;
    /**
     * Consent settings passed to InMobiSdk.init; the object stays empty when the user is marked
     * outside the GDPR zone.
     */
    private JSONObject inmobi_concent= null;
    /**
     * Banner reloads left after failures: each failure uses one, and each successful load resets
     * the count to 6.
     */
    private int bannerAttempts = 6;
    
    //Variables for webView
    private String url = null;
    /**
     * Last link caught by shouldOverrideUrlLoading.
     */
    private String next_url = null;
    /**
     * Default only; startApp overwrites it with the zoom extra from the intent.
     */
    private String zoom = "disabled";
    private WebView view = null;
    private TextView errorMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            globalClass = (GlobalClass)getApplicationContext();
            inmobi_concent= new JSONObject();
            
            // syncConcentStatus puts the consent into inmobi_concent, which init then gets.
            syncConcentStatus();
            //initialize Inmobi and start application
            InMobiSdk.init(this, globalClass.inmobi_account_id, inmobi_concent, new SdkInitializationListener() {
                @Override
                public void onInitializationComplete(Error error) {
                    globalClass.logger("Inmobi - SDK Initialization completed");
                    // startApp runs even when init reports an error, and since the layout is set
                    // only there, nothing is shown until the SDK calls back.
                    startApp();
                }
            });
        }catch (Exception e){
            globalClass.logger("Exception - "+e.getMessage());
        }
    }
    
    private void startApp()
    {
        try{
            setContentView(R.layout.webview);
            
			// Must follow setContentView, because it looks up relativeLayout2 and
			// statusBarPlaceholder in the inflated layout.
			fixEdgeToEdge();
            
            view = findViewById(R.id.webView);
            errorMessage = findViewById(R.id.errorMessage);
            
            start_ad();
                    
            // getExtras returns null when the intent has no extras, and the exception that follows
            // is caught below, which skips the rest of setup.
            url = url_process(getIntent().getExtras().getString("url"));
            zoom = getIntent().getExtras().getString("zoom");
    
            view.setBackgroundColor(Color.TRANSPARENT);
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setBuiltInZoomControls(true);
            view.getSettings().setSupportZoom(zoom_control(zoom));
            // LOAD_NO_CACHE fetches every page from the network instead of serving it from the
            // WebView cache.
            view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            view.loadUrl(url);
            view.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    next_url = url;

                    // GlobalClass decides for each URL: true opens it in a new Webview screen with
                    // the zoom setting GlobalClass gives for that URL, and false hands it to any
                    // app that handles ACTION_VIEW.
                    if (globalClass.linkOpeningLocation(next_url)) {
                        go_next_activity(next_url, globalClass.enableZoomController(next_url));
                    } else {
                        globalClass.logger("open link in third party app");
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(next_url)));
                        } catch (Exception e) {
                            // no installed app handles this link
                            globalClass.logger("Exception - "+e.getMessage());
                        }
                    }
                    // Returning true stops this WebView from loading the link itself, so a clicked
                    // link never replaces the page this screen was opened with.
                    return true;
                }

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    globalClass.logger(String.valueOf(errorCode));

                    // ERROR_HOST_LOOKUP is -2 and ERROR_UNKNOWN is -1, so with the range -3 to -15
                    // every code from -1 to -15 shows the error text. Other codes are only logged.
                    if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                        show_error_message();
                    } else if (errorCode == WebViewClient.ERROR_UNKNOWN) {
                        show_error_message();
                    } else if ((errorCode < -2) && (errorCode > -16)) {
                        show_error_message();
                    }

                }

                // The progress bar is hidden when any page finishes, whether or not an error was
                // shown first.
                public void onPageFinished(WebView webview, String url) {
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                }

                // Makes the WebView visible as soon as any resource loads, which can happen before
                // onPageFinished and also after show_error_message has hidden it.
                public void onLoadResource(WebView view, String url) {
                    findViewById(R.id.webView).setVisibility(View.VISIBLE);
                }

            });
        
        }catch (Exception e){
            globalClass.logger("Exception - "+e.getMessage());
        }
    }

	private void fixEdgeToEdge() {
    try {
        getWindow().setStatusBarColor(Color.WHITE);                       // fallback until real inset arrives

        // Make app draw behind bars (edge-to-edge)
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Dark status bar icons on the light status bar color
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(true);
        }

        View root = findViewById(R.id.relativeLayout2);
        View statusBarPlaceholder = findViewById(R.id.statusBarPlaceholder);

        if (root != null) {
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                Insets b = insets.getInsets(WindowInsetsCompat.Type.systemBars()); // status + nav
                // Top padding stays 0 because the placeholder view takes the status bar height;
                // the left, right and bottom padding come from the system bars.
                v.setPadding(b.left, 0, b.right, b.bottom);

                if(statusBarPlaceholder != null){
                    globalClass.logger("status bar insets - " + b.top + " ");

                    ViewGroup.LayoutParams lp = statusBarPlaceholder.getLayoutParams();
                    // For example, a 63 px top inset makes the placeholder 63 px tall;
                    // requestLayout is needed so the new height is measured.
                    lp.height = b.top;
                    statusBarPlaceholder.requestLayout();
                    statusBarPlaceholder.setBackgroundColor(Color.WHITE);
                }
                return insets;
            });
            // Requests an insets pass so the listener runs for the newly inflated layout.
            ViewCompat.requestApplyInsets(root);
        }
    }catch (Exception e){
        globalClass.logger(e.getMessage());
        // Rethrown after logging; the catch in startApp logs it and skips the ad and WebView setup
        // that follows.
        throw new RuntimeException(e);
    }
}

    /**
     * The order matters: showInterstatial reads the shared handler, which the step before it
     * creates when GlobalClass has none.
     */
    private void start_ad()
    {
        try{
            //load Banner ad
            inmobi_loadBanner();

            //create interstitial ad if not already created
            if(globalClass.inmobi_interstitial_handler == null)
                inmobi_loadInterstatial(true);

            //show interstitial ad code if available
            showInterstatial();
        }catch (Exception e){
            globalClass.logger("Exception - "+e.getMessage());
        }
    }
    
    /**
     * onAdLoadFailed also calls this, which finds the view again, turns auto refresh and
     * visibility back on and attaches a new listener before the next load.
     */
    private void inmobi_loadBanner() {
        try {
            inmobi_banner_handler = findViewById(R.id.inmobi_banner);

            inmobi_banner_handler.setEnableAutoRefresh(true);
            inmobi_banner_handler.setVisibility(View.VISIBLE);
            inmobi_banner_handler.setListener(new BannerAdEventListener() {
                @Override
                public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
                    globalClass.logger("Inmobi - Banner - onAdFetchFailed");
                }

                @Override
                public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
                    super.onAdDisplayed(inMobiBanner);
                    globalClass.logger("Inmobi - Banner - onAdDisplayed");
                }

                @Override
                public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                    super.onAdDismissed(inMobiBanner);
                    globalClass.logger("Inmobi - Banner - onAdDismissed");
                }

                @Override
                public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
                    globalClass.logger("Inmobi - Banner - onUserLeftApplication");
                }

                @Override
                public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
                    super.onRewardsUnlocked(inMobiBanner, map);
                    globalClass.logger("Inmobi - Banner - onRewardsUnlocked");
                }

                @Override
                public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                    super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
                    globalClass.logger("Inmobi - Banner - onAdFetchSuccessful");
                }

                @Override
                public void onAdClicked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
                    super.onAdClicked(inMobiBanner, map);
                    globalClass.logger("Inmobi - Banner - onAdClicked");
                }


                @Override
                public void onRequestPayloadCreated(byte[] payload) {
                    super.onRequestPayloadCreated(payload);
                    globalClass.logger("Inmobi - Banner - onRequestPayloadCreated");
                }

                @Override
                public void onRequestPayloadCreationFailed(
                        InMobiAdRequestStatus status) {
                    super.onRequestPayloadCreationFailed(status);
                    globalClass.logger("Inmobi - Banner - onRequestPayloadCreationFailed");
                }

                @Override
                public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                    super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                    bannerAttempts = 6;
                    globalClass.logger("Inmobi - Banner - onAdLoadSucceeded");
                }

                @Override
                public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                    // After a failure the banner is hidden and its auto refresh is stopped; a
                    // retry turns both back on.
                    inmobi_banner_handler.setEnableAutoRefresh(false);
                    inmobi_banner_handler.setVisibility(View.GONE);
                    
                    // Starting from 6, the first load plus six retries allow at most seven failed
                    // loads in a row; the seventh failure leaves the banner hidden with
                    // bannerAttempts at 0.
                    if(bannerAttempts > 0){
                        bannerAttempts--;
                        inmobi_loadBanner();
                    }
                    
                    globalClass.logger("Inmobi - Banner - onAdLoadFailed");
                }
            });

            inmobi_banner_handler.load();
        } catch (Exception e) {
            globalClass.logger("Exception - "+e.getMessage());
        }
    }
    
    /**
     * When new_instance is true it builds and stores a new handler; when false it reuses the
     * handler already on GlobalClass. Either way it then calls load on the shared handler, so the
     * false case needs that handler to exist.
     */
    private void inmobi_loadInterstatial(boolean new_instance)
    {  
        try {
            if(new_instance){
                // The handler is stored on globalClass, so later Webview screens reuse it instead
                // of building a new one. It is built with this activity as its context, so
                // onDestroy releases it.
                inmobi_interstitial_handler = globalClass.inmobi_interstitial_handler = new InMobiInterstitial(this, globalClass.inmobi_interstatial_id, new InterstitialAdEventListener() {
                @Override
                public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                    globalClass.logger("Inmobi - Interstatial - onAdLoadSucceeded");
                }

                @Override
                public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                    globalClass.logger("Inmobi - Interstatial - onAdLoadFailed");
                }

                @Override
                public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                    globalClass.logger("Inmobi - Interstatial - onAdFetchSuccessful");
                }

                @Override
               public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull Map<Object, Object> map) {
                    globalClass.logger("Inmobi - Interstatial - onAdClicked");
                }

                @Override
                public void onAdWillDisplay(@NonNull InMobiInterstitial inMobiInterstitial) {
                    globalClass.logger("Inmobi - Interstatial - onAdWillDisplay");
                }

                @Override
                public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                    globalClass.logger("Inmobi - Interstatial - onAdDisplayFailed");
                }

                @Override
                public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                    globalClass.logger("Inmobi - Interstatial - onAdDismissed");
                }

                @Override
                public void onUserLeftApplication(@NonNull InMobiInterstitial inMobiInterstitial) {
                    globalClass.logger("Inmobi - Interstatial - onUserLeftApplication");
                }

                @Override
               public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull Map<Object, Object> map) {
                    globalClass.logger("Inmobi - Interstatial - onRewardsUnlocked");
                }
                
                @Override
                public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                    globalClass.logger("Inmobi - Interstatial - onAdDisplayed");
                    globalClass.update_interstatialAd_status();
                }
            });
            }

            // Loads through the GlobalClass field, so with new_instance false the handler built by
            // an earlier Webview screen is the one reloaded.
            globalClass.inmobi_interstitial_handler.load();

        } catch (Exception e) {
            globalClass.logger("Exception - "+e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //release the shared interstitial built with this activity; the next Webview builds a new one
        if(inmobi_interstitial_handler != null && globalClass.inmobi_interstitial_handler == inmobi_interstitial_handler)
            globalClass.inmobi_interstitial_handler = null;
    }

    /**
     * Shows the shared interstitial only when GlobalClass allows it and the ad is ready. Whenever
     * the ad is not ready it reloads the existing handler, and when showing is not allowed but the
     * ad is ready it does nothing. It needs GlobalClass.inmobi_interstitial_handler to be
     * non-null, which start_ad arranges.
     */
    public void showInterstatial()
    {
        try{
            if(globalClass.show_interstatialAd())
            {
                if(globalClass.inmobi_interstitial_handler.isReady()){
                    globalClass.inmobi_interstitial_handler.show();
                }else if(!globalClass.inmobi_interstitial_handler.isReady())
                {
                    inmobi_loadInterstatial(false);
                }
            }
            else if(!globalClass.inmobi_interstitial_handler.isReady())
            {
                inmobi_loadInterstatial(false);
            }
        }catch (Exception e){
            globalClass.logger("Exception - "+e.getMessage());
        }
    }

    /**
     * Adds gdpr_consent_available, taken from GlobalClass, only when inmobi_not_in_gdpr_zone is
     * false; otherwise the object stays empty.
     */
    public void syncConcentStatus()
    {
        try{
            try{//Set consent status of Inmobi Ads
                if(!globalClass.inmobi_not_in_gdpr_zone){
                    inmobi_concent.put("gdpr_consent_available", globalClass.inmobi_concent);
                }
            }catch (Exception e){
                globalClass.logger("Exception - "+e.getMessage());
            }
        }catch (Exception e){
            try{
                globalClass.logger("Exception - "+e.getMessage());
            }catch (Exception e1){
                globalClass.logger("Exception - "+e1.getMessage());
            }
        }
    }
    
    /**
     * Appends m=1, then the package name, build number and timestamp from GlobalClass as query
     * parameters, each only if its text is not already in the URL. For example, page?id=5 becomes
     * page?id=5&m=1&a=<package>&b=<build>&t=<timestamp>, and page becomes
     * page?m=1&a=<package>&b=<build>&t=<timestamp>.
     */
    public String url_process(String url)
{
    try{
        // The checks are plain substring matches on the lowercased URL, so a parameter such as
        // item=15 already counts as containing m=1.
        if(!url.toLowerCase().contains("?")){
            url = url + "?";
        }else{
            url = url + "&";
        }

        if(!url.toLowerCase().contains("m=1")){
            url = url + "m=1";
        }

        if(!url.toLowerCase().contains("&a=")){
            url = url + "&a=" + globalClass.packageName;
        }

        if(!url.toLowerCase().contains("&b=")){
            url = url + "&b=" + globalClass.build_number;
        }

        if(!url.toLowerCase().contains("&t=")){
            url = url + "&t=" + globalClass.timestamp;
        }

        globalClass.logger(url);
        return url;
    }catch (Exception e){
        globalClass.logger("Exception - "+e.getMessage());
        // A null url throws at toLowerCase, so it is returned unchanged, still null.
        return url;
    }
}
    
    /**
     * Any string that contains enabled turns zoom support on; disabled or any other text turns it
     * off.
     */
    public boolean zoom_control(String zoom)
    {
        if(zoom.contains("enabled")){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * The click count goes up first; if that throws, the failure is logged and navigation still
     * goes ahead. The new Webview is stacked on top, so back returns to this page.
     */
    public void go_next_activity(String url, String zoom)
    {
        try {
            globalClass.increment_numberOfClick();
        }catch (Exception e){
            globalClass.logger("Exception - "+e.getMessage());
        }

        Intent nextActivity = new Intent(Webview.this, Webview.class);
        nextActivity.putExtra("url", url);
        nextActivity.putExtra("zoom", zoom);
        nextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(nextActivity);
    }
    
    /**
     * Uses view and errorMessage, which startApp sets.
     */
    private void show_error_message()
    {
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        view.setVisibility(View.GONE);

        errorMessage.setVisibility(View.VISIBLE);
    }
    
}
