// Stand-in for Facebook Audience Network (an ad service).
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Unlike the real SDK, this fetches no ad: an empty placement ID gives NO_FILL, any other marks it
 * loaded.
 */
public class InterstitialAd implements Ad {
	private final Context context;
	private final String placementId;
	private InterstitialAdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.context = context;
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = !TextUtils.isEmpty(placementId);
				if (loaded) {
					adListener.onAdLoaded(InterstitialAd.this);
				} else {
					adListener.onError(InterstitialAd.this, AdError.NO_FILL);
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean show() {
		loaded = false;
		Dialog dialog = new Dialog(context);
		TextView textView = new TextView(context);
		textView.setText("Facebook");
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				adListener.onAdClicked(InterstitialAd.this);
			}
		});
		dialog.setContentView(textView);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				adListener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
		dialog.show();
		adListener.onInterstitialDisplayed(this);
		return true;
	}

	@Override
	public void destroy() {
		loaded = false;
	}
}
