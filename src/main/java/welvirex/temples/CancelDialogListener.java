/*
 * Click handler for a dialog's cancel button: it runs the optional callback, records refusal with
 * saveUserConsent(false), then dismisses the dialog.
 */
package welvirex.temples;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

	private final MainActivity activity;

	private final Runnable onCancel;

	private final Dialog dialog;

	CancelDialogListener(MainActivity activity, Runnable onCancel, Dialog dialog) {
		this.activity = activity;
		this.onCancel = onCancel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A null onCancel is skipped, and consent is still saved as false.
		if (this.onCancel != null) {
			this.onCancel.run();
		}
		this.activity.saveUserConsent(false);
		this.dialog.dismiss();
	}

}
