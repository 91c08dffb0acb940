package com.rendazo.musicplayer.musicfree.model;

/**
 * Account and ad unit ids. No real ids are known, so these are placeholders; the remote config
 * replaces some of them.
 */
public class DeveloperKey {
	public static String GAID = "UA-00000000-1";
	public static String ADMOB_BANNER_ID = "admob-banner-placeholder";
	public static String ADMOB_INTERSTITIAL_ID = "admob-interstitial-placeholder";
	public static String ADMOB_NATIVE_AD_ADVANCE_ID = "admob-native-advance-placeholder";
	public static String APPOTA_BANNER_ID = "appota-banner-placeholder";
	public static String APPOTA_INTERSTITIAL_ID = "appota-interstitial-placeholder";
	public static String STARTAPP_ID = "startapp-placeholder";
	public static String FB_BANNER_ID = "fb-banner-placeholder";
	public static String FB_INTERSTITIAL_ID = "fb-interstitial-placeholder";
	public static String FB_NATIVE_AD_ID = "fb-native-placeholder";
	public static boolean AD_RELEASE = true;
}
