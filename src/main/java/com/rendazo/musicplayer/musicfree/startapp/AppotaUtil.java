/*
 * Puts a smart-size publisher banner under the Appota unit id into a container, and reuses
 * AdmobUtil's listener adapter so load results reach the AddsListener the same way as the AdMob
 * banner.
 */
package com.rendazo.musicplayer.musicfree.startapp;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.rendazo.musicplayer.musicfree.activity.AddsListener;
import com.rendazo.musicplayer.musicfree.model.DeveloperKey;
import com.rendazo.musicplayer.musicfree.util.AdmobUtil;

/**
 * The Appota banner, served through the publisher ad classes.
 */
public class AppotaUtil {
	public static void addSmartBanner(Context context, ViewGroup parentView, AddsListener listener) {
		if (parentView == null) {
			return;
		}
		// The view is attached, replacing any earlier child, before loadAd is called.
		PublisherAdView adView = new PublisherAdView(context);
		adView.setAdSizes(AdSize.SMART_BANNER);
		adView.setAdUnitId(DeveloperKey.APPOTA_BANNER_ID);
		adView.setAdListener(AdmobUtil.newBannerListener(listener));
		parentView.removeAllViews();
		parentView.addView(adView);
		adView.loadAd(newPublisherAdRequest());
	}

	/**
	 * A plain request with no targeting or extras.
	 */
	public static PublisherAdRequest newPublisherAdRequest() {
		return new PublisherAdRequest.Builder().build();
	}
}
