package g.app.manipurlotteryresult;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import com.inmobi.ads.InMobiInterstitial;

public class GlobalClass extends Application {

    //consent flags, set by SplashScreen.gdprConcent
    public boolean inmobi_not_in_gdpr_zone = false;
    public boolean applovin_consent = false;
    public boolean inmobi_concent = false;

    //Inmobi settings and the interstitial that all Webview screens share
    public String inmobi_account_id = null;
    public long inmobi_interstatial_id = 0;
    public InMobiInterstitial inmobi_interstitial_handler = null;

    //added to every page address by Webview.url_process
    public String packageName = null;
    public long build_number = 0;
    public long timestamp = 0;

    static final String TAG = "ManipurLotteryResult";

    private int numberOfClick = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        timestamp = System.currentTimeMillis();
        packageName = getPackageName();
        inmobi_account_id = getString(R.string.inmobi_account_id);
        inmobi_interstatial_id = Long.parseLong(getString(R.string.inmobi_interstatial_id));
        try {
            build_number = getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            logger("Exception - " + e.getMessage());
        }
    }

    public void logger(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Links on the home page's host open in the app; every other link goes to another app.
     */
    public boolean linkOpeningLocation(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(getString(R.string.home_page)).getHost());
    }

    /**
     * Images (a result sheet) can be zoomed into; other pages cannot.
     */
    public String enableZoomController(String url) {
        String path = Uri.parse(url).getPath();
        if (path != null && path.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp)")) {
            return "enabled";
        }
        return "disabled";
    }

    public void increment_numberOfClick() {
        numberOfClick++;
    }

    public boolean show_interstatialAd() {
        return numberOfClick >= getResources().getInteger(R.integer.clicks_per_interstitial);
    }

    public void update_interstatialAd_status() {
        numberOfClick = 0;
    }
}
