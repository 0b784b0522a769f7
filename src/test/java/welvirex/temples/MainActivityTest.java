/*
 * Checks MainActivity's menu buttons and its first-run consent dialog. Consent is read from the
 * StartAppSDK log tag. The log helper is shared with the other test classes, which read their own
 * log tags through it.
 */
package welvirex.temples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Joins every message logged under the tag with newlines, in order; it returns an empty string
     * when nothing was logged.
     */
    public static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    /**
     * Clicks the view, then returns the next activity start it caused, or null if there was none.
     */
    private static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ListActivity.class.getName(), click(activity, R.id.get_access_btn).getComponent().getClassName());
        assertEquals(welvirex.jyoti.HomePage.class.getName(), click(activity, R.id.jyo_btn).getComponent().getClassName());
        assertEquals(AboutApp.class.getName(), click(activity, R.id.about_btn).getComponent().getClassName());
        assertEquals(OtherApps.class.getName(), click(activity, R.id.other_apps_btn).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, click(activity, R.id.rate_btn).getAction());
        assertEquals(Intent.ACTION_VIEW, click(activity, R.id.privacy_policy_btn).getAction());
        assertEquals(welvirex.temples.payment.UPIAct.class.getName(), click(activity, R.id.remove_adds_btn).getComponent().getClassName());
        // Some click in this sequence finishes MainActivity; UPIAct relies on that when it starts
        // MainActivity again on back.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndPrivacyOpenTheirPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("https://play.google.com/store/apps/details?id=welvirex.temples",
                click(activity, R.id.rate_btn).getDataString());
        assertEquals("https://privacy-policy.example/temples", click(activity, R.id.privacy_policy_btn).getDataString());
    }

    @Test
    public void consentDialogRecordsConsentAndShowsOnlyOnce() {
        // First launch: the dialog shows, OK closes it, and the SDK is initialised with consent
        // true.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.okBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(log("StartAppSDK").startsWith("init "));
        assertTrue(log("StartAppSDK").contains("consent pas=true"));

        // Second launch in the same test shows no new dialog, so consent is kept. The log then
        // ends with returnAds=true.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(log("StartAppSDK").endsWith("returnAds=true"));
    }

    @Test
    public void cancelRecordsRefusedConsent() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel also closes the dialog, but records consent as false.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(log("StartAppSDK").contains("consent pas=false"));
    }
}
