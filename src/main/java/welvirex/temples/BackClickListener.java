/*
 * Click listener that makes a tapped view act like the system back key on the description screen.
 */
package welvirex.temples;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	private final DescriptionActivity activity;

	BackClickListener(DescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}

}
