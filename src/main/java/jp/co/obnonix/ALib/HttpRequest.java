/*
 * A value object built once per request; the constructor interleaves keys and values into
 * postParams.
 */
package jp.co.obnonix.ALib;

/**
 * One request from the engine for HttpTask. verb is HttpTask.VERB_*; postParams and headers are
 * flat key/value arrays ({"a","1","b","2"}).
 */
public class HttpRequest {
	final int verb;
	final String url;
	final String[] postParams;
	final String[] headers = new String[0];
	final int userData;

	HttpRequest(int method, String url, String[] keys, String[] values, int userData, int timeout) {
		this.verb = method;
		this.url = url;
		int count = (keys == null) ? 0 : keys.length;
		// A null keys array gives an empty postParams. Pairs are taken by index, so a values array
		// shorter than keys throws ArrayIndexOutOfBoundsException.
		postParams = new String[count * 2];
		for (int i = 0; i < count; i++) {
			postParams[i * 2] = keys[i];
			postParams[i * 2 + 1] = values[i];
		}
		this.userData = userData;
	}
}
