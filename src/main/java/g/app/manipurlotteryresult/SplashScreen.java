/*
 * Shows the splash layout, applies edge-to-edge insets, marks ad consent in the shared
 * GlobalClass, sets Unity Ads privacy metadata, and opens Main when a network connection is
 * active. onCreate calls gdprConcent before the button listener exists, and gdprConcent ends in
 * loadMain, so a connected device goes straight to Main. loadMain and gdprConcent call each other:
 * loadMain falls back to gdprConcent while neither consent flag is set, and gdprConcent sets the
 * global flag before calling back, so the loop stops after one round.
 */
package g.app.manipurlotteryresult;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.unity3d.ads.metadata.MetaData;

import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    private GlobalClass globalClass;
    private Button button1;
    private JSONObject inmobi_concent= null;
    private boolean applovin_gdpr_dialog_loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.splash_screen);
            
            // The application object is cast to GlobalClass, and every catch block in this class
            // logs through it.
            globalClass = (GlobalClass)getApplicationContext();
            
            button1 = findViewById(R.id.button1);

            //Inmobi concent objects
            inmobi_concent = new JSONObject();

            // Runs after setContentView because it looks up rootLayout in the inflated layout.
            fixEdgeToEdge();

            gdprConcent();
            unity_google_play_families_compliance();

            // Starting Main does not finish this activity, so when the user comes back the button
            // runs loadMain again.
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadMain();
                }
            });  
        }catch (Exception e){
            globalClass.logger("Exception - "+e.getMessage());
        }
    }
    
    private void loadMain()
    {
        // If neither flag is set, gdprConcent sets the global flag to true and calls back here, so
        // the second pass takes this branch.
        if(globalClass.inmobi_not_in_gdpr_zone || applovin_gdpr_dialog_loaded)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            // getActiveNetworkInfo returns null when no network is active, so both null and a
            // network that is not connected lead to the dialog.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                Intent intent = new Intent(SplashScreen.this, Main.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                builder.setMessage("Unable to load information. " +
                        "Please check your internet connection is working properly and try again.");
                // The dialog is not cancelable, so back or an outside tap cannot close it; Ok
                // finishes the splash.
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                builder.create().show();
            }
        }else{
            gdprConcent();
        }
    }
    
    private void fixEdgeToEdge() {
        try {
            getWindow().setStatusBarColor(Color.WHITE);                       // fallback before inset applies

            // Make app draw behind bars (edge-to-edge)
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

            // Dark status bar icons on the light status bar color
            WindowInsetsControllerCompat insetsController =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            if (insetsController != null) {
                insetsController.setAppearanceLightStatusBars(true);
            }

            View root = findViewById(R.id.rootLayout);
            if (root != null) {
                ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                    Insets b = insets.getInsets(WindowInsetsCompat.Type.systemBars()); // status + nav
                    // Pads the root by the status and navigation bar sizes so content drawn
                    // edge-to-edge stays clear of both bars.
                    v.setPadding(b.left, b.top, b.right, b.bottom);
                    return insets;
                });
                // Asks for an insets pass now, so the listener runs even if insets were sent
                // before it was attached.
                ViewCompat.requestApplyInsets(root);
            }
        }catch (Exception e){
            globalClass.logger(e.getMessage());
            // Rethrown after logging; the catch in onCreate logs it again, and the consent,
            // metadata and button steps that follow are skipped.
            throw new RuntimeException(e);
        }
    }
    
    public void gdprConcent()
    {        
        try {
            // Sets both consent values on GlobalClass before loadMain, which reads
            // inmobi_not_in_gdpr_zone to decide whether to launch or come back here.
            globalClass.inmobi_not_in_gdpr_zone = true;
            globalClass.applovin_consent = true;

            try{
                JSONObject consent_object =  new JSONObject();

                consent_object.put("gdpr_consent_available", globalClass.inmobi_concent);

            }catch (Exception e){
                globalClass.logger("Exception - "+e.getMessage());
            }


            loadMain();

        }catch (Exception e){
            globalClass.logger("Exception - "+e.getMessage());
        }

    }
    
    public void unity_google_play_families_compliance(){
        // Values set on MetaData take effect only once commit is called.
        try{   MetaData metaData = new MetaData(this);
            metaData.set("privacy.mode", "mixed");
            metaData.set("user.nonbehavioral", true);
            metaData.commit();

        }catch (Exception e){
            globalClass.logger("Exception - "+e.getMessage());
        }
    }

}
