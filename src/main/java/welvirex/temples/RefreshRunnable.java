/*
 * Runnable whose only action is calling initStartAppSdk on the main screen.
 */
package welvirex.temples;

class RefreshRunnable implements Runnable {

	private final MainActivity activity;

	RefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.initStartAppSdk();
	}

}
