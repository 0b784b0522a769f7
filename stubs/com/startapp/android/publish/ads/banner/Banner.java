/*
 * Stand-in for the StartApp ad SDK's banner view (an ad service, not served here): an empty view
 * that only shows or hides itself. It loads and shows no ads.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showBanner() {
		setVisibility(View.VISIBLE);
	}

	public void hideBanner() {
		setVisibility(View.GONE);
	}
}
