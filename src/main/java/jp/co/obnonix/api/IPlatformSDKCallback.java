/*
 * Receives the result code and message of an asynchronous platform SDK operation.
 */
package jp.co.obnonix.api;

public interface IPlatformSDKCallback {
	void handleCallback(int code, String msg);
}
