/*
 * Tests the UPI payment screen under Robolectric and checks that only a successful payment turns
 * ads off. The pay helper registers a fake activity that handles upi: links, opens the payment
 * screen from the main menu and taps pay. Each test then feeds a result back through the shadow
 * activity and reads the stored ad setting through AppHelper.shouldShowAds. Each click on pay must
 * be answered before the next, because every answer takes the next intent that was started for a
 * result.
 */
package welvirex.temples.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import app.ads.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import welvirex.temples.AboutApp;
import welvirex.temples.MainActivity;
import welvirex.temples.R;

@RunWith(RobolectricTestRunner.class)
public class UPIActTest {

    /** Installs a UPI app, opens the screen from the main menu and taps pay. */
    private static UPIAct pay() {
        ComponentName upiApp = new ComponentName("in.example.upi", "in.example.upi.PayActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("upi");
        // Without this activity and its filter, no installed app would accept an ACTION_VIEW
        // intent with a upi: link, which is the case withoutUpiAppNothingIsSent tests by not
        // calling this helper.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(upiApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(upiApp, filter);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.remove_adds_btn).performClick();
        // The intent that the menu button started is passed in, so the payment screen is built
        // with whatever extras the menu put on it.
        UPIAct upi = Robolectric.buildActivity(UPIAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        upi.findViewById(R.id.upi_pay_btn).performClick();
        return upi;
    }

    private static void answer(UPIAct upi, int resultCode, String response) {
        // This takes the pending request, so every call needs one new click on pay just before it;
        // passing a null response gives a result Intent whose "response" extra is null.
        ShadowActivity.IntentForResult request = shadowOf(upi).getNextStartedActivityForResult();
        shadowOf(upi).receiveResult(request.intent, resultCode, new Intent().putExtra("response", response));
    }

    private static boolean adsOn() {
        return AppHelper.shouldShowAds(RuntimeEnvironment.getApplication());
    }

    @Test
    public void successfulPaymentRemovesAdsEverywhere() {
        UPIAct upi = pay();
        // The request is taken here rather than through answer so that the outgoing link can be
        // checked before replying.
        ShadowActivity.IntentForResult request = shadowOf(upi).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, request.intent.getAction());
        // The test expects the payee's @ to be percent-encoded as %40, the amount to have two
        // decimals and the currency to be INR.
        assertEquals("upi://pay?pa=welvirex%40upi&pn=Temples&am=49.00&cu=INR", request.intent.getDataString());
        // Ads must still be on after the request has gone out and before any result has come back.
        assertTrue(adsOn());

        shadowOf(upi).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=T1&responseCode=00&Status=SUCCESS&txnRef=R1"));
        assertFalse(adsOn());

        // This clears the dialogs recorded so far, so the null check below sees only what the new
        // MainActivity shows when it starts.
        ShadowDialog.reset();
        // A new activity has to read the stored setting, which shows that the change outlived the
        // UPIAct instance and did not only touch its own views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, main.findViewById(R.id.remove_adds_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.act_main_addView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.startAppCover_splash_act).getVisibility());
        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.addView).getVisibility());
    }

    @Test
    public void onlySuccessTurnsAdsOff() {
        UPIAct upi = pay();
        answer(upi, Activity.RESULT_CANCELED, null);
        assertTrue(adsOn());
        assertEquals("Payment cancelled. Ads stay on.", ((TextView) upi.findViewById(R.id.upi_status)).getText().toString());

        // A second attempt needs a new click because answer used up the earlier request; with
        // responseCode ZD and Status FAILURE, even a RESULT_OK result must count as a failure.
        upi.findViewById(R.id.upi_pay_btn).performClick();
        answer(upi, Activity.RESULT_OK, "txnId=T2&responseCode=ZD&Status=FAILURE");
        assertTrue(adsOn());
        assertEquals("Payment failed. Ads stay on.", ((TextView) upi.findViewById(R.id.upi_status)).getText().toString());
    }

    @Test
    public void withoutUpiAppNothingIsSent() {
        // This test does not call pay(), so no upi: handler is registered and no intent from the
        // menu is given.
        UPIAct upi = Robolectric.buildActivity(UPIAct.class).setup().get();
        upi.findViewById(R.id.upi_pay_btn).performClick();
        assertNull(shadowOf(upi).getNextStartedActivityForResult());
        assertEquals("No UPI app found. Ads stay on.", ((TextView) upi.findViewById(R.id.upi_status)).getText().toString());

        // The test expects the back button to start MainActivity by its class and to finish this
        // screen.
        upi.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(upi).getNextStartedActivity().getComponent().getClassName());
        assertTrue(upi.isFinishing());
    }
}
