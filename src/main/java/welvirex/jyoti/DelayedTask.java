/*
 * Posts the wrapped task to the given Handler to run five seconds after this runnable itself runs.
 */
package welvirex.jyoti;

import android.os.Handler;

class DelayedTask implements Runnable {

	final ListActivity activity ;
	final Handler handler ;
	final Runnable task ;

	DelayedTask(ListActivity listActivity, Handler handler, Runnable task) {
		this.activity = listActivity ;
		this.handler = handler ;
		this.task = task ;

	}

	@Override
	public void run() {
		handler.postDelayed(task , 5000) ;
	}
}
