// Stand-in for Google Mobile Ads (an ad service).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PublisherAdView extends AdView {
	public PublisherAdView(Context context) {
		super(context);
		setText("Ad Manager");
	}

	public void setAdSizes(AdSize... adSizes) {
	}
}
