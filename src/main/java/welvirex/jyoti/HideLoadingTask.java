/*
 * Hides the list activity's status panel and, if finishOnDone is set, finishes the activity;
 * ListActivity schedules it through DelayedTask.
 */
package welvirex.jyoti;

import android.view.View;

class HideLoadingTask implements Runnable {

	final ListActivity activity ;
	final boolean finishOnDone;

	HideLoadingTask(ListActivity listActivity, boolean finishOnDone) {
		this.activity =  listActivity ;
		this.finishOnDone = finishOnDone ;
	}

	@Override
	public void run() {

		activity.statusLayout.setVisibility(View.GONE);

		if (finishOnDone) {
			activity.finish() ;
		}
	}

}
