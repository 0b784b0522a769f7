/*
 * Click listener that forwards every tap to the description screen's openMaps, using nothing from
 * the clicked view.
 */
package welvirex.temples;

import android.view.View;

class DescriptionActionListener implements View.OnClickListener {

	private final DescriptionActivity activity;

	DescriptionActionListener(DescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.openMaps();
	}

}
