/*
 * Click handler that flips the description screen's enabled flag and shows or hides both text-size
 * buttons together, keeping them in step with that flag.
 */
package welvirex.temples;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	private final DescriptionActivity activity;

	ToggleClickListener(DescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When the flag is false, both buttons are shown and the flag is set; the next tap hides
		// both and clears it.
		if (!this.activity.enabled) {
			this.activity.fabIncrease.show();
			this.activity.fabDecrease.show();
			this.activity.enabled = true;
		} else {
			this.activity.fabIncrease.hide();
			this.activity.fabDecrease.hide();
			this.activity.enabled = false;
		}
	}
}
