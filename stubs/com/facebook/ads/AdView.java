// Stand-in for Facebook Audience Network (an ad service).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Unlike the real SDK, this fetches no ad: an empty placement ID gives NO_FILL, any other gives
 * success.
 */
public class AdView extends TextView implements Ad {
	private final String placementId;
	private AdListener adListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		setText("Facebook");
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(placementId)) {
					adListener.onError(AdView.this, AdError.NO_FILL);
				} else {
					adListener.onAdLoaded(AdView.this);
				}
			}
		});
	}

	@Override
	public void destroy() {
	}
}
