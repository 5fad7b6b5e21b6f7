/*
 * Checks the launch screen under Robolectric. A launch should start Main exactly once, and Main
 * should start the home page's Webview. With no network, an uncancelable dialog appears, nothing
 * starts, and its OK button closes the screen. The tests also check that button1 starts Main again
 * and that the Unity privacy values reach SharedPreferences.
 */
package g.app.manipurlotteryresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();

    /**
     * setup() runs the whole create-start-resume sequence, so whatever SplashScreen starts or
     * shows in those steps is already queued when this returns.
     */
    private SplashScreen launch() {
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    @Test
    public void aLaunchOpensOneMainAndMainOpensTheHomePage() {
        launch();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        // A null here shows the launch started just one activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        Main screen = Robolectric.buildActivity(Main.class, main).setup().get();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Webview.class.getName(), page.getComponent().getClassName());
        assertEquals(app.getString(R.string.home_page), page.getStringExtra("url"));
        assertEquals("disabled", page.getStringExtra("zoom"));
        // Main finishes right after starting the page.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutANetworkTheDialogsOkClosesTheSplashScreen() {
        // A null active network makes SplashScreen take its no-network path in this test.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashScreen splash = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Unable to load information."));
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(shadowOf(app).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button click posts its work to the main looper; idling the looper runs it before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void button1OpensMainAgain() {
        SplashScreen splash = launch();
        // Drains the Main intent queued by the launch, so the next intent read can only come from
        // the click.
        shadowOf(app).getNextStartedActivity();
        splash.findViewById(R.id.button1).performClick();
        assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUnityPrivacyValuesAreCommitted() {
        launch();
        // MetaData.commit writes Booleans with putBoolean and every other value as a string into
        // this preferences file.
        SharedPreferences committed = app.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE);
        assertEquals("mixed", committed.getString("privacy.mode", null));
        assertTrue(committed.getBoolean("user.nonbehavioral", false));
    }
}
