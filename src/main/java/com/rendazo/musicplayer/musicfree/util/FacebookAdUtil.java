/*
 * Adds a Facebook banner to a container and reports its load result to an AddsListener. The two
 * adDestroy overloads free either a banner found at child 0 or an interstitial.
 */
package com.rendazo.musicplayer.musicfree.util;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.rendazo.musicplayer.musicfree.activity.AddsListener;
import com.rendazo.musicplayer.musicfree.model.DeveloperKey;

/**
 * The Facebook banner. Each call takes a null container or ad without failing.
 */
public class FacebookAdUtil {
	public static void addFacebookBanner(Context context, ViewGroup parentView, boolean isSmallBanner, final AddsListener listener) {
		if (parentView == null) {
			return;
		}
		// isSmallBanner true picks the height-50 size, false the height-90 size.
		AdView adView = new AdView(context, DeveloperKey.FB_BANNER_ID,
				isSmallBanner ? AdSize.BANNER_HEIGHT_50 : AdSize.BANNER_HEIGHT_90);
		// Clicks and impressions are ignored; only the error and load callbacks reach the
		// listener.
		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				listener.onAddsError();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				listener.onAddsLoaded();
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		parentView.removeAllViews();
		parentView.addView(adView);
		adView.loadAd();
	}

	public static void adDestroy(ViewGroup parentView) {
		// Only a Facebook AdView at index 0 is destroyed, so an AdMob banner in the same container
		// is left alone.
		if (parentView != null && parentView.getChildAt(0) instanceof AdView) {
			((AdView) parentView.getChildAt(0)).destroy();
		}
	}

	public static void adDestroy(InterstitialAd interstitialAd) {
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
	}
}
