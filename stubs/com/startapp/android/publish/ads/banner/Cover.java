/*
 * Stand-in for the StartApp ad SDK's cover view (an ad service, not served here): an empty view
 * that only shows or hides itself. It loads and shows no ads.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;

public class Cover extends Banner {

	public Cover(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
