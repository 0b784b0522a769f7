package welvirex.jyoti;

import android.os.Handler;

class DelayedTask implements Runnable {

	final ListActivity activity ;
	final Handler handler ;
	final Runnable task ;

	DelayedTask(ListActivity listActivity, Handler ha, Runnable hideLoadingTask) {
		this.activity = listActivity ;
		this.handler = ha ;
		this.task = hideLoadingTask ;

	}

	@Override
	public void run() {
		// Runs the wrapped task 5000 ms (5 s) later on the handler's thread.
		handler.postDelayed(task , 5000) ;
	}
}
