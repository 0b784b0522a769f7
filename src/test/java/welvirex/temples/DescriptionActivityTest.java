/*
 * Tests DescriptionActivity's title, text, picture and map button, plus the stored text size. The
 * size lives in AM_PREFS under desc_text_size. The open() and descriptionIntent helpers build each
 * page from the Somnath Temple extras. Sizes are compared both as stored in preferences and as
 * shown, converted from pixels back to sp.
 */
package welvirex.temples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welvirex.temples.ScreensTest.descriptionIntent;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DescriptionActivityTest {

    private static DescriptionActivity open(Intent intent) {
        return Robolectric.buildActivity(DescriptionActivity.class, intent).setup().get();
    }

    /**
     * Reads the stored size; 0 means nothing has been written yet.
     */
    private static float storedSize() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AM_PREFS", Context.MODE_PRIVATE)
                .getFloat("desc_text_size", 0);
    }

    /**
     * getTextSize is in pixels, so dividing by scaledDensity gives back the sp value that was set.
     * For example, 40 px at a scaledDensity of 2 reads as 20.
     */
    private static float shownSize(DescriptionActivity activity) {
        TextView text = activity.findViewById(R.id.name);
        return text.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void pageShowsTitleTextPictureAndMapButton() {
        // Commits synchronously, so the page reads 20 when it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("AM_PREFS", Context.MODE_PRIVATE)
                .edit().putFloat("desc_text_size", 20).commit();
        DescriptionActivity activity = open(descriptionIntent("Counted first among the Jyotirlingas."));
        assertEquals("Somnath Temple", activity.collapsingToolbar.getTitle().toString());
        assertEquals("Counted first among the Jyotirlingas.", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(20f, shownSize(activity), 0.01);
        ImageView picture = activity.findViewById(R.id.desc_img);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertNotNull(picture.getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_map).getVisibility());
    }

    @Test
    public void noPictureForImageAndNoMapButtonWithoutTwoParts() {
        // A picture name of "Image" hides the picture. A latLong with no comma has only one part,
        // which hides the map button.
        DescriptionActivity activity = open(descriptionIntent("Text.").putExtra("image", "Image").putExtra("latLong", "20.888"));
        assertEquals(View.GONE, activity.findViewById(R.id.desc_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.show_map).getVisibility());
    }

    @Test
    public void mapButtonOpensDirectionsOrToasts() {
        DescriptionActivity activity = open(descriptionIntent("Text."));
        activity.findViewById(R.id.show_map).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The destination is built from latLong, with the title in parentheses.
        assertEquals("http://maps.google.com/maps?daddr=20.888,70.4012 (Somnath Temple)", intent.getDataString());

        // From here on, starting an activity that nothing resolves throws, which makes the click
        // fall back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.show_map).performClick();
        assertEquals("Please install Maps Application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sizeButtonsChangeAndKeepTheTextSize() {
        DescriptionActivity activity = open(descriptionIntent("Text."));
        View larger = activity.findViewById(R.id.add_alarm_fab);
        View smaller = activity.findViewById(R.id.add_person_fab);
        activity.findViewById(R.id.add_fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, larger.getVisibility());
        assertEquals(View.VISIBLE, smaller.getVisibility());

        // The default size must be 16, since one larger step stores 17. Steps are 1: 16 → 17, then
        // two smaller steps give 15.
        larger.performClick();
        assertEquals(17f, storedSize(), 0);
        assertEquals(17f, shownSize(activity), 0.01);
        smaller.performClick();
        smaller.performClick();
        assertEquals(15f, storedSize(), 0);

        activity.findViewById(R.id.add_fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, larger.getVisibility());
        assertEquals(View.GONE, smaller.getVisibility());
    }

    @Test
    public void sizeStaysWithin8And42() {
        // A stored 50 is clamped to 42 and written back when the page opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("AM_PREFS", Context.MODE_PRIVATE)
                .edit().putFloat("desc_text_size", 50).commit();
        DescriptionActivity activity = open(descriptionIntent("Text."));
        // Already at 42, the larger button keeps the size and toasts instead.
        assertEquals(42f, storedSize(), 0);
        activity.findViewById(R.id.add_alarm_fab).performClick();
        assertEquals(42f, storedSize(), 0);
        assertEquals("Max Size Reached.", ShadowToast.getTextOfLatestToast());

        // A request of 3 is raised to the lower bound of 8, and the smaller button then refuses to
        // go below it.
        activity.setDescriptionTextSize(activity.findViewById(R.id.name), 3);
        assertEquals(8f, storedSize(), 0);
        activity.findViewById(R.id.add_person_fab).performClick();
        assertEquals(8f, storedSize(), 0);
        assertEquals("Size can't reduced.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appBarIsCollapsedOnlyAtItsFullScrollRange() {
        DescriptionActivity activity = open(descriptionIntent("Text."));
        AppBarLayout appBar = activity.findViewById(R.id.app_bar);
        int range = appBar.getTotalScrollRange();
        assertTrue(range > 0);
        // Offsets are negative as the bar scrolls away. Collapsed is true only when the offset
        // equals -range; one pixel short, or scrolling back to 0, clears it.
        CollapseStateListener listener = new CollapseStateListener(activity);
        listener.onOffsetChanged(appBar, -range + 1);
        assertFalse(listener.collapsed);
        listener.onOffsetChanged(appBar, -range);
        assertTrue(listener.collapsed);
        listener.onOffsetChanged(appBar, 0);
        assertFalse(listener.collapsed);
    }
}
