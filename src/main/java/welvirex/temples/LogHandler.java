/*
 * Message handler that logs completion messages under the TEMPLES tag and ignores all others.
 */
package welvirex.temples;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class LogHandler extends Handler {

	private final MainActivity activity;

	LogHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// msg.obj must be non-null, because toString is called on it.
		if (msg.obj.toString().contains("Thread Completed")) {
			Log.i("TEMPLES", msg.obj.toString());
		}else if (msg.obj.toString().contains("Thread Failed")) {
		}
	}
}
