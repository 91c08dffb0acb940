// Stand-in for the StartApp SDK (an ad service).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
	public static String appId;

	public static void init(Context context, String appId, boolean returnAdsEnabled) {
		StartAppSDK.appId = appId;
	}
}
