/*
 * Builds a StartApp banner that reports its load result to an AddsListener, and passes activity
 * lifecycle and state-saving calls on to a StartAppAd. Callers own the StartAppAd and must call
 * these helpers from the matching activity callbacks.
 */
package com.rendazo.musicplayer.musicfree.startapp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.rendazo.musicplayer.musicfree.activity.AddsListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * The StartApp banner, and the StartApp interstitial's lifecycle. Each call takes a null
 * container, ad or listener without failing.
 */
public class AdStartAppUtil {
	public static void addBanner(Context context, ViewGroup parentView, final AddsListener listener) {
		if (parentView == null) {
			return;
		}
		// onReceiveAd becomes onAddsLoaded and onFailedToReceiveAd becomes onAddsError; clicks are
		// ignored.
		Banner banner = new Banner(context, new BannerListener() {
			@Override
			public void onReceiveAd(View view) {
				if (listener != null) {
					listener.onAddsLoaded();
				}
			}

			@Override
			public void onFailedToReceiveAd(View view) {
				if (listener != null) {
					listener.onAddsError();
				}
			}

			@Override
			public void onClick(View view) {

			}
		});
		// Any earlier banner from any network is removed, so the container holds only this one, at
		// index 0.
		parentView.removeAllViews();
		parentView.addView(banner);
	}

	public static void adResume(StartAppAd startAppAd) {
		if (startAppAd != null) {
			startAppAd.onResume();
		}
	}

	public static void adPause(StartAppAd startAppAd) {
		if (startAppAd != null) {
			startAppAd.onPause();
		}
	}

	public static void adClose(StartAppAd startAppAd) {
		if (startAppAd != null) {
			startAppAd.close();
		}
	}

	/**
	 * Saving and restoring let a recreated screen's StartApp ad stay ready before its own load
	 * answers.
	 */
	public static void onSaveInstanceState(StartAppAd startAppAd, Bundle outState) {
		if (startAppAd != null) {
			startAppAd.onSaveInstanceState(outState);
		}
	}

	public static void onRestoreInstanceState(StartAppAd startAppAd, Bundle savedInstanceState) {
		if (startAppAd != null) {
			startAppAd.onRestoreInstanceState(savedInstanceState);
		}
	}
}
