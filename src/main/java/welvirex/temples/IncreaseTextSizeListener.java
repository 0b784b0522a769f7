/*
 * Click handler that raises the stored description text size by one step and applies it to the
 * given text view through setDescriptionTextSize.
 */
package welvirex.temples;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class IncreaseTextSizeListener implements View.OnClickListener {

	private final DescriptionActivity activity;

	private final TextView textView;

	IncreaseTextSizeListener(DescriptionActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// Reads desc_text_size, or 16 if it is unset. The size grows only while below 42, so 41
		// becomes 42. At 42 a toast is shown and the same size is reapplied.
		float size = this.activity.prefs.getFloat("desc_text_size", 16);
		if (size < 42) {
			++size;
		} else {
			Toast.makeText(this.activity, "Max Size Reached.",
					Toast.LENGTH_SHORT).show();
		}
		this.activity.setDescriptionTextSize(this.textView, size);
	}
}
