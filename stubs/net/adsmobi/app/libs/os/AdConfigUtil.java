// Stand-in for the ad-config library.
package net.adsmobi.app.libs.os;

import android.content.Context;
import android.text.TextUtils;

public class AdConfigUtil {
	public static void updateNewAdConfig(Context context, long adsTime, boolean isAdmob, boolean isFacebook) {
		put(context, "ads_time", String.valueOf(adsTime));
		put(context, "is_admob", String.valueOf(isAdmob));
		put(context, "is_fb", String.valueOf(isFacebook));
	}

	public static void updateAdRelease(Context context, String value) {
		put(context, "AD_RELEASE", value);
	}

	public static void updateDisplayAdVideoPlaying(Context context, String value) {
		put(context, "AD_VIDEO_RELEASE", value);
	}

	public static void updateDisplayAdVideoFacebook(Context context, String value) {
		put(context, "AD_VIDEO_FAN", value);
	}

	public static void updateNativeAdvanceOn(Context context, String value) {
		put(context, "native_advance_on", value);
	}

	public static void updateAppSuppended(Context context, String value) {
		put(context, "APP_SUPPENDED", value);
	}

	public static void updateSearchContent(Context context, String value) {
		put(context, "SEARCH_CONTENT", value);
	}

	public static void putKeywordBacklist(Context context, String value) {
		put(context, "KEYWORD_BLACKLIST", value);
	}

	public static boolean isAdRelease(Context context) {
		return SdkPreferenceCompat.getFlag(context, "AD_RELEASE", true);
	}

	public static boolean isAppSuppended(Context context) {
		return SdkPreferenceCompat.getFlag(context, "APP_SUPPENDED", false);
	}

	static void put(Context context, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			SdkPreferenceCompat.getPreferences(context).edit().putString(key, value).apply();
		}
	}
}
