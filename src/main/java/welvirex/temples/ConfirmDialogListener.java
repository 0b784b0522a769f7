/*
 * Click handler for a dialog's confirm button: it runs the optional onConfirm callback first, then
 * stores consent as true through saveUserConsent and dismisses the dialog.
 */
package welvirex.temples;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {

	private final MainActivity activity;

	private final Runnable onConfirm;

	private final Dialog dialog;

	ConfirmDialogListener(MainActivity activity, Runnable onConfirm, Dialog dialog) {
		this.activity = activity;
		this.onConfirm = onConfirm;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A null callback is skipped, and consent is saved either way.
		if (this.onConfirm != null) {
			this.onConfirm.run();
		}
		this.activity.saveUserConsent(true);
		this.dialog.dismiss();
	}

}
