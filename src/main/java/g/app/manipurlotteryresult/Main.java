/*
 * Forwards at once to a Webview screen for the home page. It passes the address as "url" and
 * GlobalClass.enableZoomController's answer as "zoom", then finishes, so Main does not stay under
 * the page.
 */
package g.app.manipurlotteryresult;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalClass globalClass = (GlobalClass) getApplicationContext();
        // Opens the home page; back from it returns to the splash screen.
        String url = getString(R.string.home_page);
        Intent intent = new Intent(Main.this, Webview.class);
        intent.putExtra("url", url);
        // For the home page this gives "disabled", as SplashScreenTest expects.
        intent.putExtra("zoom", globalClass.enableZoomController(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }
}
