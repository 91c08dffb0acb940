// Stand-in for the ad-config library.
package net.adsmobi.app.libs.os;

import android.content.Context;

public class AdIdUtil {
	public static void saveUnitId(Context context, String key, String unitId) {
		AdConfigUtil.put(context, key, unitId);
	}

	public static String getUnitId(Context context, String key, String defaultId) {
		return SdkPreferenceCompat.getPreferences(context).getString(key, defaultId);
	}
}
