/*
 * Stand-in for the StartApp ad SDK's set-up (an ad service, not served here): the set-up and the
 * consent it is given are only logged under the tag "StartAppSDK"; nothing is sent anywhere.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
		Log.i("StartAppSDK", "init " + appId + " returnAds=" + returnAds);
	}

	public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
		Log.i("StartAppSDK", "consent " + consentType + "=" + enabled + " at " + timestamp);
	}
}
