/*
 * Creates a smart banner under the AdMob unit id and a listener adapter that the Appota banner
 * also uses. adResume, adPause and adDestroy look for the banner as child 0 of the same container
 * that addSmartBanner filled, so they must be given that container.
 */
package com.rendazo.musicplayer.musicfree.util;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.rendazo.musicplayer.musicfree.activity.AddsListener;
import com.rendazo.musicplayer.musicfree.model.DeveloperKey;

/**
 * The AdMob banner. Each call takes a null container without failing.
 */
public class AdmobUtil {
	public static void addSmartBanner(Context context, ViewGroup parentView, AddsListener listener) {
		if (parentView == null) {
			return;
		}
		AdView adView = new AdView(context);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(DeveloperKey.ADMOB_BANNER_ID);
		adView.setAdListener(newBannerListener(listener));
		// Clearing first keeps the AdView at index 0, where the lifecycle helpers look for it.
		parentView.removeAllViews();
		parentView.addView(adView);
		adView.loadAd(newAdRequest());
	}

	/**
	 * Tells the AddsListener whether a Google banner loaded.
	 */
	public static AdListener newBannerListener(final AddsListener listener) {
		// Only load success and failure are forwarded; the other AdListener callbacks keep their
		// empty defaults.
		return new AdListener() {
			@Override
			public void onAdLoaded() {
				listener.onAddsLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				listener.onAddsError();
			}
		};
	}

	public static AdRequest newAdRequest() {
		return new AdRequest.Builder().build();
	}

	public static void adResume(ViewGroup parentView) {
		// The instanceof check turns these helpers into no-ops on an empty container or one
		// holding another network's banner, such as a Facebook AdView.
		if (parentView != null && parentView.getChildAt(0) instanceof AdView) {
			((AdView) parentView.getChildAt(0)).resume();
		}
	}

	public static void adPause(ViewGroup parentView) {
		if (parentView != null && parentView.getChildAt(0) instanceof AdView) {
			((AdView) parentView.getChildAt(0)).pause();
		}
	}

	public static void adDestroy(ViewGroup parentView) {
		if (parentView != null && parentView.getChildAt(0) instanceof AdView) {
			((AdView) parentView.getChildAt(0)).destroy();
		}
	}
}
