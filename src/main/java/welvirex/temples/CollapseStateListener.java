/*
 * App bar offset listener whose collapsed flag and cached scroll range are package-visible fields.
 */
package welvirex.temples;

import com.google.android.material.appbar.AppBarLayout;

/** Tracks whether the app bar has been scrolled to its fully collapsed state. */
class CollapseStateListener implements AppBarLayout.OnOffsetChangedListener {

	private final DescriptionActivity activity;

	boolean collapsed;

	int totalScrollRange;

	CollapseStateListener(DescriptionActivity activity) {

		this.activity = activity;

		this.collapsed = false;
		// The value -1 marks the range as unread; the first offset callback reads it from the app
		// bar, and later callbacks reuse that value.
		this.totalScrollRange = -1;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

		if (totalScrollRange == -1) {
			totalScrollRange = appBarLayout.getTotalScrollRange();
		}

		// Offsets run from 0 down to minus the range. With a range of 300, offset -300 sums to 0
		// and sets collapsed, while -299 clears it.
		if (totalScrollRange + offset == 0) {
			collapsed = true;
		} else if (collapsed) {
			collapsed = false;
		}
	}
}
