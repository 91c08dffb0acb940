/*
 * Reads and writes boolean flags in the default shared preferences, each under its own fixed key.
 * Any flag never stored reads as false.
 */
package com.rendazo.musicplayer.musicfree.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App settings in the shared preferences. Premium is only read: the purchase that would store it
 * is not part of this app.
 */
public class PreferencesUtil {
	public static boolean isPlayerModeEnable(Context context) {
		return getPreferences(context).getBoolean("player_mode_enable", false);
	}

	public static void putPlayerModeEnable(Context context, boolean enable) {
		// apply() updates the in-memory value at once, so a read that follows in the same process
		// sees it before the disk write ends.
		getPreferences(context).edit().putBoolean("player_mode_enable", enable).apply();
	}

	/**
	 * This class only writes this flag and old_data_version; it never reads them back.
	 */
	public static void putDisplayAdServiceEnable(Context context, boolean enable) {
		getPreferences(context).edit().putBoolean("display_ad_service_enable", enable).apply();
	}

	public static void putOldDataVersion(Context context, boolean oldData) {
		getPreferences(context).edit().putBoolean("old_data_version", oldData).apply();
	}

	public static boolean isEnablePremium(Context context) {
		return getPreferences(context).getBoolean("premium_enable", false);
	}

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
