// Stand-in for the StartApp SDK (an ad service).
package com.startapp.android.publish.adsCommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
	private static final String KEY_READY = "startapp_ad_ready";

	private final Context context;
	private boolean ready;
	private Dialog dialog;

	public StartAppAd(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing here, while the real SDK turns off its splash ad.
	 */
	public static void disableSplash() {
	}

	public void loadAd(final AdEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Unlike the real SDK, this fetches no ad: readiness depends only on whether
				// StartAppSDK.appId is empty.
				ready = !TextUtils.isEmpty(StartAppSDK.appId);
				if (ready) {
					listener.onReceiveAd(StartAppAd.this);
				} else {
					listener.onFailedToReceiveAd(StartAppAd.this);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public boolean showAd(final AdDisplayListener listener) {
		if (!ready) {
			listener.adNotDisplayed(this);
			return false;
		}
		ready = false;
		dialog = new Dialog(context);
		TextView textView = new TextView(context);
		textView.setText("StartApp");
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.adClicked(StartAppAd.this);
			}
		});
		dialog.setContentView(textView);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				listener.adHidden(StartAppAd.this);
			}
		});
		dialog.show();
		listener.adDisplayed(this);
		return true;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void close() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_READY, ready);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		ready = savedInstanceState.getBoolean(KEY_READY, ready);
	}
}
