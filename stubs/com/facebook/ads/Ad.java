// Stand-in for Facebook Audience Network (an ad service).
package com.facebook.ads;

public interface Ad {
	void loadAd();

	void destroy();
}
