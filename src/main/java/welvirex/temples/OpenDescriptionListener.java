/*
 * Click handler that opens the description screen for one list entry. Description, image name,
 * location and coordinates are fixed when the handler is built, but the title is read from its
 * view at click time.
 */
package welvirex.temples;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class OpenDescriptionListener implements View.OnClickListener {

	private final ListActivity activity;

	private final TextView titleView;

	private final String description;

	private final String imageName;

	private final String location;

	private final String latLong;

	OpenDescriptionListener(ListActivity activity, TextView titleView, String description, String imageName, String location, String latLong) {

		this.activity = activity;
		this.titleView = titleView;
		this.description = description;
		this.imageName = imageName;
		this.location = location;
		this.latLong = latLong;
	}

	@Override
	public void onClick(View v) {

		// Reading the title now means the view's current text is sent, including any change made
		// after construction.
		String title = titleView.getText().toString();
		Intent i = new Intent(this.activity, DescriptionActivity.class);
		// The keys title, desc, image, location and latLong must match those the receiving screen
		// reads; renaming a key on one side alone loses that value.
		i.putExtra("title", title);
		i.putExtra("desc", description);
		i.putExtra("image", imageName);
		i.putExtra("location", location);
		i.putExtra("latLong", latLong);
		this.activity.startActivity(i);
	}

}
