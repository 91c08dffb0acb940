// Stand-in for the StartApp SDK (an ad service).
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends TextView {
	public Banner(Context context, final BannerListener listener) {
		super(context);
		setText("StartApp");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Unlike the real SDK, this fetches nothing: success depends only on appId.
				if (TextUtils.isEmpty(StartAppSDK.appId)) {
					listener.onFailedToReceiveAd(Banner.this);
				} else {
					listener.onReceiveAd(Banner.this);
				}
			}
		});
	}
}
