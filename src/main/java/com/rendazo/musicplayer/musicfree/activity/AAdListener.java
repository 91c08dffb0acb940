package com.rendazo.musicplayer.musicfree.activity;

/**
 * Told when an interstitial closes, or at once when none is shown, and when one is clicked.
 */
public abstract class AAdListener {
	public abstract void onAAdClosed();

	public void onAAdClicked() {
	}
}
