/*
 * Stand-in for the StartApp ad SDK's interstitial ads (an ad service, not served here): the
 * back-press ad is only logged under the tag "StartAppAd"; nothing is shown.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppAd {

	public static void onBackPressed(Activity activity) {
		Log.i("StartAppAd", "back-press ad for " + activity.getClass().getName());
	}
}
