package com.rendazo.musicplayer.musicfree.activity;

import android.os.Bundle;

import com.rendazo.musicplayer.musicfree.R;

/**
 * The launcher screen: it shows the banner, loads the interstitial and fetches the remote config.
 */
public class MainActivity extends SuperActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		displayAdToView();
		loadInterstitial();
		appForceUpdate();
	}

	@Override
	public void onBackPressed() {
		showDialogExitApp();
	}
}
