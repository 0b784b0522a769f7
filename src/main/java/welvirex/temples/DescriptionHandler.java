package welvirex.temples;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DescriptionHandler extends Handler {

	private final DescriptionActivity activity;

	DescriptionHandler(DescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// msg.obj must be non-null. A completion message carries the image name after its prefix,
		// e.g. "Thread Completed b.jpg" yields "b.jpg". Any other message hides the image.
		if (msg.obj.toString().contains("Thread Completed")) {
			final String location = msg.obj.toString().replace("Thread Completed ", "");
			this.activity.loadImageFromFile(location);
		} else {
			this.activity.descImage.setVisibility(View.GONE);
		}
	}
}
