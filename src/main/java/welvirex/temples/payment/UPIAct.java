package welvirex.temples.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ads.AppHelper;

import welvirex.temples.MainActivity;
import welvirex.temples.R;

/**
 * Removes the ads for a UPI payment. The request goes to whichever UPI app the phone has, and only
 * an answer whose Status is SUCCESS turns the ads off.
 */
public class UPIAct extends Activity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult; results
     * arriving with any other code are ignored.
     */
    static final int UPI_PAYMENT = 0;

    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upi_act);

        // Every outcome writes its message here, so this view must be found before a click or a
        // result can arrive.
        statusText = (TextView) findViewById(R.id.upi_status);
        findViewById(R.id.upi_pay_btn).setOnClickListener(UPIAct.this);
    }

    @Override
    public void onClick(View view) {
        // Payee, payee name and amount come from string resources, and the currency is fixed to
        // INR. appendQueryParameter encodes each value, so spaces or symbols in a resource stay
        // inside their own parameter.
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", getString(R.string.upi_payee))
                .appendQueryParameter("pn", getString(R.string.app_name))
                .appendQueryParameter("am", getString(R.string.upi_amount))
                .appendQueryParameter("cu", "INR")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Without this check, startActivityForResult would throw ActivityNotFoundException when
        // nothing installed handles upi: links.
        if (intent.resolveActivity(getPackageManager()) == null) {
            statusText.setText("No UPI app found. Ads stay on.");
            return;
        }
        startActivityForResult(intent, UPI_PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != UPI_PAYMENT) {
            return;
        }
        // The UPI app answers with "response", e.g. "txnId=..&responseCode=00&Status=SUCCESS".
        String response = data == null ? null : data.getStringExtra("response");
        // A non-OK result code and a missing extra are both reported as cancelled. data itself can
        // be null when the answering app returns nothing.
        if (resultCode != RESULT_OK || response == null) {
            statusText.setText("Payment cancelled. Ads stay on.");
            return;
        }
        // Starts empty, so a response with no Status pair falls through to the failure branch.
        String status = "";
        for (String pair : response.split("&")) {
            // The limit of 2 splits only at the first '=', so a value that itself contains '='
            // stays whole. For example, "Status=SUCCESS" gives ["Status", "SUCCESS"], while a
            // piece with no '=' gives one part and is skipped.
            String[] parts = pair.split("=", 2);
            // The key match ignores case, and when Status appears more than once the last one
            // wins.
            if (parts.length == 2 && parts[0].equalsIgnoreCase("Status")) {
                status = parts[1];
            }
        }
        // Any other value, such as FAILURE, SUBMITTED or an empty string, leaves ads on.
        if (status.equalsIgnoreCase("SUCCESS")) {
            AppHelper.disableAds(getApplicationContext());
            statusText.setText("Payment successful. Ads removed.");
        } else {
            statusText.setText("Payment failed. Ads stay on.");
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity finished itself when it opened this screen, so it is started again.
        startActivity(new Intent(this, MainActivity.class));
        // Runs after MainActivity is started, so this screen finishes as the new one opens.
        super.onBackPressed();
    }
}
