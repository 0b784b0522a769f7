/*
 * Click handler that lowers the stored description text size by one step and applies it to the
 * given text view through setDescriptionTextSize.
 */
package welvirex.temples;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class DecreaseTextSizeListener implements View.OnClickListener {

	private final DescriptionActivity activity;

	private final TextView textView;

	DecreaseTextSizeListener(DescriptionActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// Reads desc_text_size, or 16 if it is unset. The size drops only while above 8, so 9
		// becomes 8. At 8 it stays 8, a toast is shown, and the unchanged size is still reapplied.
		float size = this.activity.prefs.getFloat("desc_text_size", 16);
		if (size > 8) {
			--size;
		} else {
			Toast.makeText(this.activity, "Size can't reduced.",
					Toast.LENGTH_SHORT).show();
		}
		this.activity.setDescriptionTextSize(this.textView, size);
	}
}
