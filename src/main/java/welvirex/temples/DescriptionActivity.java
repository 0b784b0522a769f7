/*
 * Shows one temple's details from the launching Intent's extras. The title goes in a collapsing
 * toolbar. The image comes from a bundled drawable or, when none matches, from a background
 * download. The description uses a text size kept in shared preferences, which
 * setDescriptionTextSize clamps and saves. The description's length picks the ad behaviour: up to
 * 248 characters the page shows a cover layout, and longer ones get the StartAppAd back-press hook
 * instead. A map button appears only when the latLong extra splits into exactly two parts.
 */
package welvirex.temples;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ads.AppHelper;
import app.ads.ImageDownloadTask;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class DescriptionActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    String title;
    String descText;
    ImageView descImage;
    Boolean enabled;
    LinearLayout coverLayout;
    FloatingActionButton fabAdd, fabIncrease, fabDecrease;
    SharedPreferences prefs;
    int descLength = 0;
    /**
     * Character threshold shared by onBackPressed and onCreate. A 300-character description
     * exceeds it, so the cover is hidden and the back-press ad runs instead.
     */
    int maxDescLength = 248;
    /**
     * Comma-separated parts of the latLong extra; openMaps reads only the first two.
     */
    String[] latLong;

    public DescriptionActivity() {
        this.descText = "";
    }

    /**
     * Builds a directions URL from the two coordinates and the title, then tries the Maps app,
     * then any app that handles the URL, and finally shows a toast. For latLong {"12.5", "77.25"}
     * and title T, the URL ends in daddr=12.5,77.25 (T). A part that is not a number makes
     * Float.valueOf throw NumberFormatException.
     */
    final void openMaps(){
        String mapsUrl = "http://maps.google.com/maps?daddr="+Float.valueOf(latLong[0])+","+Float.valueOf(latLong[1])+" ("+title+")";
        Intent navigation = new Intent(Intent.ACTION_VIEW,
                Uri.parse(mapsUrl));

        // Limiting the intent to the Maps package raises ActivityNotFoundException when that app
        // is absent, which leads to the unrestricted retry.
        navigation.setPackage("com.google.android.apps.maps");
        try{
            startActivity(navigation);
        }
        catch(ActivityNotFoundException innerEx){
            try {
                Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(mapsUrl));
                startActivity(unrestrictedIntent);
            }catch (ActivityNotFoundException outerEx){
                Toast.makeText(this, "Please install Maps Application", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(AppHelper.shouldShowAds(getApplicationContext())) {
            // Only long descriptions get the back-press ad; in onCreate, short ones get the cover
            // layout instead.
            if(descLength > maxDescLength) {
                StartAppAd.onBackPressed(DescriptionActivity.this);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);

        fabAdd = findViewById(R.id.add_fab);
        fabIncrease = findViewById(R.id.add_alarm_fab);
        fabDecrease = findViewById(R.id.add_person_fab);
        TextView text = findViewById(R.id.name);

        // Only fabAdd shows at first; the two size buttons start hidden, with enabled set to
        // false.
        fabIncrease.setVisibility(View.GONE);
        fabDecrease.setVisibility(View.GONE);
        enabled = false;

        // The same private preferences file holds desc_text_size, which is read below and
        // rewritten by setDescriptionTextSize.
        prefs = getApplicationContext().getSharedPreferences("AM_PREFS", Context.MODE_PRIVATE);


        fabAdd.setOnClickListener(new ToggleClickListener(DescriptionActivity.this));


        fabDecrease.setOnClickListener(new DecreaseTextSizeListener(DescriptionActivity.this, text));
        fabIncrease.setOnClickListener(new IncreaseTextSizeListener(DescriptionActivity.this, text));



        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new BackClickListener(DescriptionActivity.this));

        // collapsing toolbar
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(getString(R.string.app_name));
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        descImage = findViewById(R.id.desc_img);

        //set height
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int height = displaymetrics.heightPixels;

        CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The app bar and the image both take the screen height divided by 2.5, truncated: a
        // 2000-pixel screen gives 800 pixels, a 1999-pixel one gives 799.
        appBarParams.height = (int) (height / 2.5);
        appBarLayout.setLayoutParams(appBarParams);
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) descImage.getLayoutParams();
        params.height = (int) (height / 2.5);
        descImage.setLayoutParams(params);
        appBarLayout.addOnOffsetChangedListener(new CollapseStateListener(DescriptionActivity.this));



        AppHelper helper = new AppHelper(DescriptionActivity.this);

        title = getIntent().getStringExtra("title");
        collapsingToolbar.setTitle(title);
        String imageName = getIntent().getStringExtra("image");

        String latlongStr = getIntent().getStringExtra("latLong");
        // An empty extra, as the jyoti list sends, splits into one empty string, so the map button
        // is hidden below. "12.5,77.25" gives two parts and keeps the button.
        latLong = latlongStr.split(",");

        // The name Image, in any letter case, means there is no picture, so the image view is
        // removed from the layout.
        if(imageName.equalsIgnoreCase("Image")) {
            descImage.setVisibility(View.GONE);
        } else {
            String packageName = getApplicationContext().getPackageName();
            // getIdentifier returns 0 when no drawable has that name, which sends control to the
            // download branch.
            int imgId = getResources().getIdentifier(packageName + ":drawable/" + imageName, null, null);
            System.out.println("IMG ID :: "+imgId);
            System.out.println("PACKAGE_NAME :: "+packageName);
            if(imgId!=0){
                if(descImage.getVisibility()!=View.VISIBLE)
                    descImage.setVisibility(View.VISIBLE);
                Bitmap bm=BitmapFactory.decodeResource(getResources(),imgId);
                descImage.setImageBitmap(bm);
            }else{
                ThreadPoolExecutor executor = helper.createExecutor();
                executor.execute(new ImageDownloadTask(AppHelper.TYPE_LIST, imageName, new DescriptionHandler(DescriptionActivity.this), DescriptionActivity.this));
                // shutdown still lets the queued download run but refuses further tasks, so the
                // executor's threads end once it finishes.
                executor.shutdown();
            }
        }
        descText = descText + "\n" + title + " : ";

        String desc = getIntent().getStringExtra("desc");
        descText = descText + "\n" + desc;
        // The length comes from the raw description, without the title prefix added to descText,
        // and it drives both ad decisions.
        descLength = desc.length();
        text.setTypeface(Typeface.createFromAsset(getAssets(), "gotham_medium.ttf"));

        // Restores the last saved size, with 16 as the default, and passes it through the clamp,
        // which writes it back.
        setDescriptionTextSize(text, prefs.getFloat("desc_text_size", 16));
        text.setText(desc);

        coverLayout = findViewById(R.id.startAppCover_layout);

        Button mapButton = findViewById(R.id.show_map);
        if(latLong.length!=2) {
            mapButton.setVisibility(View.GONE);
        } else {
            mapButton.setOnClickListener(new DescriptionActionListener(this));
        }

        if(!AppHelper.shouldShowAds(getApplicationContext())){
            ((Banner) findViewById(R.id.native_banner_ad_container2)).hideBanner();
            // findViewById returns null when the layout has no such view, hence the null checks
            // around the cover.
            if(coverLayout != null) {
                coverLayout.setVisibility(View.GONE);
            }
        } else {
            ((Banner) findViewById(R.id.native_banner_ad_container2)).showBanner();
            if(descLength > maxDescLength) {
                if (coverLayout != null) {
                    coverLayout.setVisibility(View.GONE);
                }
            } else {
                if (coverLayout != null) {
                    coverLayout.setVisibility(View.VISIBLE);
                } else {
                    Log.i("Developer", "Cover is null");
                }
            }
        }
    }

    /**
     * Reads a bitmap by name from the app's private imageDir directory into the header image. A
     * missing or unreadable file is printed and leaves the image as it was. A file that
     * BitmapFactory cannot decode gives null, which clears the image. try-with-resources closes
     * the stream either way.
     */
    void loadImageFromFile(String name) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File myImageFile = new File(directory, name);
        try (FileInputStream in = new FileInputStream(myImageFile)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);

            descImage.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps the size to the range 8 to 42, so 50 becomes 42 and 5 becomes 8. It stores the result
     * under desc_text_size with apply, which writes in the background, and applies it through
     * setTextSize in scaled pixels.
     */
    void setDescriptionTextSize(TextView text, float newSize) {
        if(newSize > 42) {
            newSize = 42;
        } else if(newSize < 8) {
            newSize = 8;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("desc_text_size", newSize);
        editor.apply();
        text.setTextSize(newSize);
    }
}
