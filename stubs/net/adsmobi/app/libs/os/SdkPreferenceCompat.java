// Stand-in for the ad-config library.
package net.adsmobi.app.libs.os;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkPreferenceCompat {
	public static boolean isAdmobEnable(Context context) {
		return getFlag(context, "is_admob", true);
	}

	public static boolean isFacebookEnable(Context context) {
		return getFlag(context, "is_fb", true);
	}

	public static boolean isDisplayAdVideoFacebook(Context context) {
		return getFlag(context, "AD_VIDEO_FAN", false);
	}

	static boolean getFlag(Context context, String key, boolean defaultValue) {
		return Boolean.parseBoolean(getPreferences(context).getString(key, String.valueOf(defaultValue)));
	}

	static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
	}
}
