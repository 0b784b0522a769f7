/*
 * Shows the about screen with a fixed version label and turns its banner and cover ads on or off
 * by AppHelper.shouldShowAds. The same check runs on back press, before StartAppAd gets the event.
 */
package welvirex.temples;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import app.ads.AppHelper;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.Cover;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class AboutApp extends Activity {

    @Override
    public void onBackPressed() {
        if(AppHelper.shouldShowAds(getApplicationContext())) {
            StartAppAd.onBackPressed(AboutApp.this);
        }
        // The ad hook runs first, and this call then closes the screen whether ads are on or off.
        super.onBackPressed();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.about_app);
        ((TextView) findViewById(R.id.app_version)).setText("0.1.0_r");

        if(!AppHelper.shouldShowAds(getApplicationContext())) {
            ((Banner) findViewById(R.id.addView)).hideBanner();
            ((Cover) findViewById(R.id.startAppCover_abt_app)).hideBanner();
        } else {
            ((Banner) findViewById(R.id.addView)).showBanner();
            ((Cover) findViewById(R.id.startAppCover_abt_app)).showBanner();
        }
    }
}
