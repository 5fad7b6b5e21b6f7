/*
 * Checks GlobalClass's three rules on the Robolectric application: which links stay in the app,
 * which addresses allow zoom, and when the click counter makes an interstitial due.
 */
package g.app.manipurlotteryresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalClassTest {
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
    private final String home = app.getString(R.string.home_page);

    @Test
    public void onlyLinksOnTheHomePagesHostOpenInTheApp() {
        // Hosts are compared ignoring case; "tel:123456" has no host, so it gives false.
        assertTrue(app.linkOpeningLocation(home + "results/today"));
        assertFalse(app.linkOpeningLocation("https://example.com/results"));
        assertFalse(app.linkOpeningLocation("tel:123456"));
    }

    @Test
    public void onlyImagesCanBeZoomed() {
        // Only the path is matched, so "?m=1" is ignored and JPG passes after lower-casing;
        // "results/jpg" has no dot before jpg.
        assertEquals("enabled", app.enableZoomController(home + "sheets/today.JPG?m=1"));
        assertEquals("disabled", app.enableZoomController(home + "results/jpg"));
    }

    @Test
    public void anInterstitialIsDueAfterTheSetNumberOfLinks() {
        int clicks = app.getResources().getInteger(R.integer.clicks_per_interstitial);
        // With clicks_per_interstitial at N this adds N-1 clicks, one short of the >= N check.
        for (int i = 1; i < clicks; i++) app.increment_numberOfClick();
        assertFalse(app.show_interstatialAd());
        app.increment_numberOfClick();
        assertTrue(app.show_interstatialAd());
        app.update_interstatialAd_status();
        assertFalse(app.show_interstatialAd());
    }
}
