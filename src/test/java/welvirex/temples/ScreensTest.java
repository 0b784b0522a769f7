/*
 * Covers the About and Other Apps screens and the back-press ad on each screen. The back-press ad
 * is read from the StartAppAd log tag. It also holds the tap and descriptionIntent helpers that
 * DescriptionActivityTest and OnlineContentTest reuse. AppHelper.disableAds switches both the
 * About page's ad views and the back-press ads off for the rest of a test.
 */
package welvirex.temples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welvirex.temples.MainActivityTest.log;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * 249 'a' characters, a description long enough to trigger the back-press ad, while "Short."
     * is not.
     */
    static final String LONG_TEXT = new String(new char[249]).replace('\0', 'a');

    /** A tap on a RecyclerView row, as a finger makes it: down, then up at the same place. */
    public static void tap(RecyclerView list, View row) {
        // Touches 5 px inside the row's top-left corner, so the point falls on that row.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN at the same point. That is far too short for a long
        // press, so RecyclerView's listeners see a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Extras for a Somnath Temple page: the text given, the picture name temple_west, and a
     * latLong with two parts, so the map button shows.
     */
    static Intent descriptionIntent(String desc) {
        return new Intent(RuntimeEnvironment.getApplication(), DescriptionActivity.class)
                .putExtra("title", "Somnath Temple").putExtra("desc", desc)
                .putExtra("image", "temple_west").putExtra("latLong", "20.888,70.4012");
    }

    @Test
    public void aboutShowsVersionAndAdsFollowTheSetting() {
        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        assertEquals("0.1.0_r", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.addView).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.startAppCover_abt_app).getVisibility());

        // The setting persists, so the next About page hides both ad views.
        AppHelper.disableAds(RuntimeEnvironment.getApplication());
        about = Robolectric.buildActivity(AboutApp.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.addView).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.startAppCover_abt_app).getVisibility());
    }

    @Test
    public void otherAppsListsTwelveAppsAndOpensTheTappedOne() {
        OtherApps activity = Robolectric.buildActivity(OtherApps.class).setup().get();
        // Runs pending layout and binding before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.main_view);
        assertEquals(12, list.getAdapter().getItemCount());
        // Row 1 is the second app; tapping it opens its store page.
        View row = list.getChildAt(1);
        assertEquals("Sainik Schools", ((TextView) row.findViewById(R.id.oa_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.oa_desc)).getText().toString().startsWith("A descriptive app"));
        assertNotNull(((ImageView) row.findViewById(R.id.oa_img)).getDrawable());

        tap(list, row);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.welvirex.sainikschools", intent.getDataString());
    }

    /**
     * Each screen must finish on back whether or not an ad is shown.
     */
    private static void pressBack(Activity activity) {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressShowsAdWhileAdsAreOn() {
        pressBack(Robolectric.buildActivity(MainActivity.class).setup().get());
        pressBack(Robolectric.buildActivity(AboutApp.class).setup().get());
        pressBack(Robolectric.buildActivity(OtherApps.class).setup().get());
        // Uses the long text, since a short description shows no ad.
        pressBack(Robolectric.buildActivity(DescriptionActivity.class, descriptionIntent(LONG_TEXT)).setup().get());
        assertEquals("back-press ad for welvirex.temples.MainActivity\n"
                + "back-press ad for welvirex.temples.AboutApp\n"
                + "back-press ad for welvirex.temples.OtherApps\n"
                + "back-press ad for welvirex.temples.DescriptionActivity", log("StartAppAd"));
    }

    @Test
    public void noBackPressAdWithAdsOffOrAShortDescription() {
        // Even with ads on, a short description skips the back-press ad; with ads off, no screen
        // shows one.
        pressBack(Robolectric.buildActivity(DescriptionActivity.class, descriptionIntent("Short.")).setup().get());
        AppHelper.disableAds(RuntimeEnvironment.getApplication());
        pressBack(Robolectric.buildActivity(MainActivity.class).setup().get());
        pressBack(Robolectric.buildActivity(AboutApp.class).setup().get());
        pressBack(Robolectric.buildActivity(OtherApps.class).setup().get());
        pressBack(Robolectric.buildActivity(DescriptionActivity.class, descriptionIntent(LONG_TEXT)).setup().get());
        assertEquals("", log("StartAppAd"));
    }
}
