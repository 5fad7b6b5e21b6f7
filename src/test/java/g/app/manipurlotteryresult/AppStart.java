/*
 * Walks through the app's start in one Robolectric test. Starting from the launcher intent, it
 * builds each started activity in turn and prints its class name, button1's text, the WebView's
 * last loaded address and the latest AlertDialog's message. It then takes the next started intent
 * from the shadow application.
 */
package g.app.manipurlotteryresult;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the app as Android does, from the launcher intent, then follows each screen
 * that the app opens and prints what it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends once a screen starts nothing, since getNextStartedActivity then gives
        // null; each call also removes the intent it returns from the queue.
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, resume and visible, so a screen that starts another
            // during those steps has queued its intent before the next read.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Screen: " + screen.getSimpleName());
            TextView button = activity.findViewById(R.id.button1);
            if (button != null) System.out.println("  button1: " + button.getText());
            WebView webView = activity.findViewById(R.id.webView);
            if (webView != null) System.out.println("  loaded: " + shadowOf(webView).getLastLoadedUrl());
            // The latest dialog is not tied to this screen: it is whichever dialog was last shown
            // so far in the run.
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
                System.out.println("  dialog: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}
