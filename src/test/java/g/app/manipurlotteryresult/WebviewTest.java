/*
 * Drives the Webview activity under Robolectric. The tests cover the address it loads and its
 * settings, how its WebViewClient routes links and counts clicks toward an interstitial, and how
 * load errors and progress change its views. They also cover the banner and the shared
 * interstitial in GlobalClass when no ad is had. The open helper builds the intent Main builds,
 * and logged counts the lines under GlobalClass.TAG that start with a given prefix.
 */
package g.app.manipurlotteryresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.inmobi.ads.InMobiInterstitial;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
    private final String home = app.getString(R.string.home_page);

    /** Starts a Webview as Main and go_next_activity do. */
    private Webview open(String url, String zoom) {
        Intent intent = new Intent(app, Webview.class).putExtra("url", url);
        // A null zoom leaves the extra out; the first test uses this for the missing-extra case.
        if (zoom != null) intent.putExtra("zoom", zoom);
        return Robolectric.buildActivity(Webview.class, intent).setup().get();
    }

    private WebView webView(Webview page) {
        return page.findViewById(R.id.webView);
    }

    private long logged(String message) {
        // ShadowLog keeps every line logged during the test, so a count includes the lines from
        // all Webviews opened in that test.
        return ShadowLog.getLogsForTag(GlobalClass.TAG).stream().filter(log -> log.msg.startsWith(message)).count();
    }

    @Test
    public void thePageLoadsTheProcessedAddressAsTheExtrasSay() throws Exception {
        // The query the page appends: m=1, then the package name, the build number and the start
        // time kept by GlobalClass.
        String tail = "m=1&a=" + app.packageName + "&b=" + app.build_number + "&t=" + app.timestamp;
        WebView view = webView(open(home, "disabled"));
        // An address with no query gets the tail after "?"; the sheet below already has "?day=1",
        // so it gets the tail after "&".
        assertEquals(home + "?" + tail, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertFalse(view.getSettings().supportZoom());

        Webview sheet = open(home + "sheet.jpg?day=1", "enabled");
        assertEquals(home + "sheet.jpg?day=1&" + tail, shadowOf(webView(sheet)).getLastLoadedUrl());
        assertTrue(webView(sheet).getSettings().supportZoom());

        // Outside the GDPR zone's flag, the consent is what InMobi's init gets.
        Field consent = Webview.class.getDeclaredField("inmobi_concent");
        // Reflection reads the private JSONObject; with no consent given in this test,
        // gdpr_consent_available is false.
        consent.setAccessible(true);
        assertFalse(((JSONObject) consent.get(sheet)).getBoolean("gdpr_consent_available"));

        // With no zoom extra, nothing is loaded and exactly one "Exception - " line is logged, so
        // the missing extra is caught rather than thrown.
        assertNull(shadowOf(webView(open(home, null))).getLastLoadedUrl());
        assertEquals(1, logged("Exception - "));
    }

    @Test
    public void inAppLinksOpenANewWebviewAndOtherLinksGoOut() {
        WebView view = webView(open(home, "disabled"));
        WebViewClient client = shadowOf(view).getWebViewClient();
        int clicks = app.getResources().getInteger(R.integer.clicks_per_interstitial);
        // Each check runs before its click is counted, so the interstitial only becomes due after
        // the Nth in-app link; with N=3 the checks see 0, 1 and 2 clicks, and the third click
        // makes it due.
        for (int i = 0; i < clicks; i++) {
            assertFalse(app.show_interstatialAd());
            assertTrue(client.shouldOverrideUrlLoading(view, home + "sheet.png"));
        }
        assertTrue(app.show_interstatialAd());
        // This reads the first queued intent, which is the Webview for the first click; the rest
        // stay queued until they are cleared.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Webview.class.getName(), next.getComponent().getClassName());
        assertEquals(home + "sheet.png", next.getStringExtra("url"));
        assertEquals("enabled", next.getStringExtra("zoom"));

        // Clearing drops the remaining in-app Webview intents, so the next intent read is the
        // external link's.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:123456"));
        Intent out = shadowOf(app).getNextStartedActivity();
        // A link off the home page's host becomes an ACTION_VIEW intent with the address as its
        // data.
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse("tel:123456"), out.getData());

        // A link that no installed app handles does not crash the page.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:results@localhost"));
    }

    @Test
    public void aFailedLookupShowsTheErrorAndOtherCodesAreOnlyLogged() {
        Webview page = open(home, "disabled");
        WebView view = webView(page);
        View error = page.findViewById(R.id.errorMessage);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The view is made visible first, so the later GONE can only come from the error handler.
        view.setVisibility(View.VISIBLE);

        // A code other than ERROR_HOST_LOOKUP changes nothing: the error stays hidden and the
        // progress bar stays shown.
        client.onReceivedError(view, -16, "unknown", home);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());

        // ERROR_HOST_LOOKUP swaps the page for the error message: the error is shown, and the
        // progress bar and the WebView are gone.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", home);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void loadingShowsThePageAndHidesTheProgressBar() {
        Webview page = open(home, "disabled");
        WebView view = webView(page);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The WebView starts INVISIBLE; the first onLoadResource shows it, and onPageFinished
        // hides the progress bar.
        assertEquals(View.INVISIBLE, view.getVisibility());
        client.onLoadResource(view, home);
        assertEquals(View.VISIBLE, view.getVisibility());
        client.onPageFinished(view, home);
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void withNoAdTheBannerIsTriedSevenTimesAndTheInterstitialIsShared() {
        Webview page = open(home, "disabled");
        // InMobiBanner.load reports onAdLoadFailed on every call, so seven logged failures mean
        // seven loads were made before the banner was hidden.
        assertEquals(7, logged("Inmobi - Banner - onAdLoadFailed"));
        assertEquals(View.GONE, page.findViewById(R.id.inmobi_banner).getVisibility());

        // The first Webview creates the interstitial and keeps it in GlobalClass; a second Webview
        // reuses that same object instead of making another.
        InMobiInterstitial shared = app.inmobi_interstitial_handler;
        assertNotNull(shared);
        open(home, "disabled");
        assertSame(shared, app.inmobi_interstitial_handler);
    }
}
