/*
 * Application subclass that builds one analytics tracker on first request and then caches it, with
 * advertising id collection, automatic screen tracking and exception reporting switched on.
 */
package com.rendazo.musicplayer.musicfree.activity;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.rendazo.musicplayer.musicfree.model.DeveloperKey;

public class UILApplication extends Application {
	private Tracker mTracker;

	/**
	 * One tracker for the whole app, made as SuperActivity.getTracker() makes it.
	 */
	public synchronized Tracker getTracker() {
		// The method is synchronized, so two first calls racing from different threads still
		// create only one tracker.
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(DeveloperKey.GAID);
			mTracker.enableAdvertisingIdCollection(true);
			mTracker.enableAutoActivityTracking(true);
			mTracker.enableExceptionReporting(true);
		}
		return mTracker;
	}
}
