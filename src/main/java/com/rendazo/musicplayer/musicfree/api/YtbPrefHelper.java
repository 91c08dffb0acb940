/*
 * Each public put stores one string under its own fixed key, through the single putString helper.
 */
package com.rendazo.musicplayer.musicfree.api;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The YouTube settings that the remote config gives, in the app's shared preferences.
 */
public class YtbPrefHelper {
	public static void putChannelId(Context context, String channelId) {
		putString(context, "channel_id", channelId);
	}

	public static void putPlaylistId(Context context, String playlistId) {
		putString(context, "playlist_id", playlistId);
	}

	public static void putAudioServiceUrl(Context context, String url) {
		putString(context, "audio_service_url", url);
	}

	public static void putApiKeyYtb(Context context, String apiKey) {
		putString(context, "api_key_ytb", apiKey);
	}

	private static void putString(Context context, String key, String value) {
		// apply() updates the in-memory map at once and writes to disk in the background, so a
		// read right after sees the value; per the SharedPreferences contract a null value removes
		// the key.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}
}
