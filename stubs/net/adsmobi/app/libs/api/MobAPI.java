// Stand-in for the ad-config library.
package net.adsmobi.app.libs.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class MobAPI {
	public MobAPI(Context context) {
	}

	/**
	 * The config at the URL in the system property mobapi.url; null when it is unset.
	 */
	public JSONObject getConfig() throws IOException, JSONException {
		String url = System.getProperty("mobapi.url");
		if (url == null) {
			return null;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			return new JSONObject(scanner.hasNext() ? scanner.next() : "");
		} finally {
			connection.disconnect();
		}
	}
}
