// Stand-in for the ad-config library.
package net.adsmobi.app.libs.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PackageUtil {
	public static void openMarketWithUrl(Context context, String url) {
		openUrl(context, url);
	}

	public static void openBrowserWithUrl(Context context, String url) {
		openUrl(context, url);
	}

	private static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
