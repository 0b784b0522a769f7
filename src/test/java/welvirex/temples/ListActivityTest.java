/*
 * Checks that welvirex.temples.ListActivity adds one animated card per temple resource. The cards
 * arrive as main-looper tasks, not all at once. The test also checks that tapping a card opens
 * DescriptionActivity with that temple's extras. The temple data is read through TempleIds fields
 * by reflection, so card order and resource names are checked together.
 */
package welvirex.temples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    @Test
    public void cardsSlideInForEveryTempleAndOpenItsPage() throws Exception {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        LinearLayout layout = activity.findViewById(R.id.layout);
        assertEquals(0, layout.getChildCount());
        // Runs looper tasks one at a time until the first card appears, so it can be caught while
        // its animation is still set.
        while (layout.getChildCount() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull(layout.getChildAt(0).getAnimation());
        // Twenty seconds of looper time lets every delayed card be added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(61, layout.getChildCount());
        for (int n = 0; n < 61; n++) {
            // Each field Temples_n holds the id of the typed array resource of the same name.
            // Index 1 of that array is the title shown on card n.
            Field field = TempleIds.class.getField("Temples_" + n);
            assertEquals("Temples_" + n, activity.getResources().getResourceEntryName(field.getInt(null)));
            String title = activity.getResources().obtainTypedArray(field.getInt(null)).getString(1);
            assertEquals(title, ((TextView) layout.getChildAt(n).findViewById(R.id.name)).getText().toString());
        }

        // Card 1 is Somnath Temple. Its extras come from the same typed array, with index 3
        // holding the description.
        layout.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DescriptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Somnath Temple", intent.getStringExtra("title"));
        assertEquals("Prabhas Patan, Gujarat", intent.getStringExtra("location"));
        assertEquals("temple_west", intent.getStringExtra("image"));
        assertEquals("20.8880,70.4012", intent.getStringExtra("latLong"));
        assertEquals(activity.getResources().obtainTypedArray(TempleIds.Temples_1).getString(3), intent.getStringExtra("desc"));
    }
}
