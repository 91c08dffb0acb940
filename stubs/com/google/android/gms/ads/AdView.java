// Stand-in for Google Mobile Ads (an ad service).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Unlike the real SDK, this fetches no ad: an empty ad unit ID gives ERROR_CODE_NO_FILL, any other
 * gives success.
 */
public class AdView extends TextView {
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setText("AdMob");
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(adUnitId)) {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				} else {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
