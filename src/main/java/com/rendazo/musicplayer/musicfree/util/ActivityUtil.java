/*
 * Answers whether this app may draw over other apps; only API 23 and later consult the runtime
 * setting.
 */
package com.rendazo.musicplayer.musicfree.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class ActivityUtil {
	/**
	 * Before API 23 the manifest's SYSTEM_ALERT_WINDOW is enough.
	 */
	public static boolean canDrawOverlays(Context context) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
	}
}
