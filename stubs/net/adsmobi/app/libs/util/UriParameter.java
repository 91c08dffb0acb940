// Stand-in for the ad-config library.
package net.adsmobi.app.libs.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UriParameter {
	private final String text;
	private final Map<String, String> values = new HashMap<>();

	public UriParameter(String text) {
		this.text = text;
	}

	public void decodeParameters() throws UnsupportedEncodingException {
		for (String pair : text.split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				values.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"),
						URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
			}
		}
	}

	public String getValues(String name) {
		return values.get(name);
	}

	public void clean() {
		values.clear();
	}
}
