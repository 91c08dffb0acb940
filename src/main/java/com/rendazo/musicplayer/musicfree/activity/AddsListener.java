package com.rendazo.musicplayer.musicfree.activity;

/**
 * Told by the banner utils whether their banner loaded.
 */
public interface AddsListener {
	void onAddsLoaded();

	void onAddsError();
}
