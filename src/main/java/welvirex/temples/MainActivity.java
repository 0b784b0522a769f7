/*
 * Runs the home screen. One onClick switch sends each button to another screen or a web page, ads
 * are shown or hidden by AppHelper.shouldShowAds, and when online a home file is downloaded on a
 * background executor. With ads enabled, onCreate first checks whether the consent dialog was
 * already shown. If it was, the StartApp SDK starts at once; otherwise the dialog opens, and its
 * two buttons get a RefreshRunnable. saveUserConsent records the choice and sets the flag, so the
 * dialog appears only once.
 */
package welvirex.temples;

import welvirex.jyoti.HomePage;
import welvirex.temples.payment.UPIAct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.ads.AppHelper;
import app.ads.ImageDownloadTask;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.Cover;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.concurrent.ThreadPoolExecutor;

public class MainActivity extends Activity implements View.OnClickListener {


    private AppHelper adHelper;

    /**
     * Called directly from showGdprOrInit once a consent flag has been recorded.
     */
    final void initStartAppSdk() {
        // Initialize StartAppSDK
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
    }

    private void showGdprOrInit() {
        // getPreferences is private to this activity, so this flag is kept apart from the AM_PREFS
        // file.
        final boolean gdprWasShown = getPreferences(MODE_PRIVATE).getBoolean("gdpr_dialog_was_shown", false);
        if (gdprWasShown) {
            initStartAppSdk();
        } else {
            showGdprDialog(new RefreshRunnable(this));
        }
    }

    @Override
    public void onBackPressed() {
        if(AppHelper.shouldShowAds(getApplicationContext())) {
            StartAppAd.onBackPressed(MainActivity.this);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jyo_btn:
                startActivity(new Intent(this, HomePage.class));
                break;
            case R.id.get_access_btn:
                startActivity(new Intent(this, ListActivity.class));
                break;
            case R.id.privacy_policy_btn:{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy-policy.example/temples"));
                startActivity(intent);
                break;
            }
            case R.id.about_btn:
                startActivity(new Intent(this, AboutApp.class));
                break;
            case R.id.rate_btn:{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                break;
            }
            case R.id.other_apps_btn:
                startActivity(new Intent(this, OtherApps.class));
                break;
            case R.id.remove_adds_btn:
                startActivity(new Intent(this, UPIAct.class));
                // Starting the payment screen also finishes this one, so pressing back there does
                // not return to this instance.
                finish();
                break;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Consent is asked for, and the SDK started, only when ads are enabled.
        if(AppHelper.shouldShowAds(getApplicationContext())) {
            showGdprOrInit();
        }



        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);

        adHelper = new AppHelper(this);

        findViewById(R.id.get_access_btn).setOnClickListener(MainActivity.this);
        findViewById(R.id.jyo_btn).setOnClickListener(MainActivity.this);
        findViewById(R.id.about_btn).setOnClickListener(MainActivity.this);
        findViewById(R.id.rate_btn).setOnClickListener(MainActivity.this);
        findViewById(R.id.other_apps_btn).setOnClickListener(MainActivity.this);
        findViewById(R.id.privacy_policy_btn).setOnClickListener(MainActivity.this);
        findViewById(R.id.remove_adds_btn).setOnClickListener(MainActivity.this);

        if(!AppHelper.shouldShowAds(getApplicationContext())) {
            ((Banner) findViewById(R.id.act_main_addView)).hideBanner();
            ((Cover) findViewById(R.id.startAppCover_splash_act)).hideBanner();
            // With ads off there is nothing to remove, so the remove-ads button is hidden too.
            findViewById(R.id.remove_adds_btn).setVisibility(View.GONE);
        } else {
            ((Banner) findViewById(R.id.act_main_addView)).showBanner();
            ((Cover) findViewById(R.id.startAppCover_splash_act)).showBanner();
        }

        // Home content is fetched only with a connection; offline, the screen keeps what the
        // layout shows.
        if(adHelper.isOnline()) {
            loadContent();
        }

    }

    private void showGdprDialog(final Runnable refreshRunnable) {
        final View gdprView = getLayoutInflater().inflate(R.layout.dialog_gdpr, null);
        final Dialog dialog = new Dialog(this);
        double width = getResources().getDisplayMetrics().widthPixels;
        double height = getResources().getDisplayMetrics().heightPixels;

        dialog.setContentView(gdprView);
        // The dialog takes 90 percent of each screen dimension, truncated: a 1080 by 2000 screen
        // gives 972 by 1800 pixels. The transparent window background lets the inflated layout
        // draw its own edges.
        dialog.getWindow().setLayout((int) (width*0.9), (int) (height*0.9));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Typeface mediumFace = Typeface.createFromAsset(getAssets(),"gotham_medium.ttf");
        Typeface bookFace = Typeface.createFromAsset(getAssets(),"gotham_book.ttf");
        ((TextView)gdprView.findViewById(R.id.title)).setTypeface(mediumFace);
        ((TextView)gdprView.findViewById(R.id.body)).setTypeface(bookFace);


        Button okBtn = gdprView.findViewById(R.id.okBtn);
        okBtn.setTypeface(mediumFace);
        // Both buttons receive this activity, the refresh runnable and the dialog.
        okBtn.setOnClickListener(new ConfirmDialogListener(MainActivity.this, refreshRunnable, dialog));

        Button cancelBtn = gdprView.findViewById(R.id.cancelBtn);
        cancelBtn.setTypeface(mediumFace);
        cancelBtn.setOnClickListener(new CancelDialogListener(MainActivity.this, refreshRunnable, dialog));
        dialog.show();
    }

    void saveUserConsent(boolean consent) {
        // Records the choice with the current time in milliseconds, then marks the dialog as
        // shown, so showGdprOrInit skips it on later launches.
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent);
        getPreferences(MODE_PRIVATE).edit().putBoolean("gdpr_dialog_was_shown", true).apply();
    }

    private void loadContent() {
        // Runs on the helper's executor, shut down once the task is queued, with results passed to LogHandler.
        ThreadPoolExecutor executor = adHelper.createExecutor();
        // Uses TYPE_HOME and homeFileName; DescriptionActivity queues TYPE_LIST downloads the same
        // way.
        executor.execute(new ImageDownloadTask(AppHelper.TYPE_HOME, AppHelper.homeFileName, new LogHandler(MainActivity.this), MainActivity.this));
        executor.shutdown();
    }
}
