// Stand-in for Google Mobile Ads (an ad service).
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Unlike the real SDK, this fetches no ad: an empty ad unit ID gives ERROR_CODE_NO_FILL, any other
 * marks it loaded.
 */
public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;
	protected String label = "AdMob";

	public InterstitialAd(Context context) {
		this.context = context;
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
				loaded = !TextUtils.isEmpty(adUnitId);
				if (loaded) {
					adListener.onAdLoaded();
				} else {
					Log.w("Ads", "Ad failed to load : " + AdRequest.ERROR_CODE_NO_FILL);
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Dialog dialog = new Dialog(context);
		TextView textView = new TextView(context);
		textView.setText(label);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				adListener.onAdLeftApplication();
			}
		});
		dialog.setContentView(textView);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				adListener.onAdClosed();
			}
		});
		dialog.show();
	}
}
