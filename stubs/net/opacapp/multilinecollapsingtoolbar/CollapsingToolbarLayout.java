/*
 * Replacement for the multi-line CollapsingToolbarLayout library (not served here): it hands
 * everything on to material's CollapsingToolbarLayout, whose title keeps to one line.
 */
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;

public class CollapsingToolbarLayout extends com.google.android.material.appbar.CollapsingToolbarLayout {

	public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
