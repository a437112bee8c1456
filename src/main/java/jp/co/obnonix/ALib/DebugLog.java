/*
 * Wraps the five Android log levels so a call writes only while the DEBUG constant is true; with
 * it false, as here, every method does nothing.
 */
package jp.co.obnonix.ALib;

import android.util.Log;

public class DebugLog {
	public  static final boolean DEBUG = false;
	static public void verbose(String tag, String message) { if( DEBUG ) Log.v(tag, message); }
	static public void debug(String tag, String message) { if( DEBUG ) Log.d(tag, message); }
	static public void info(String tag, String message) { if( DEBUG ) Log.i(tag, message); }
	static public void warning(String tag, String message) { if( DEBUG ) Log.w(tag, message); }
	static public void error(String tag, String message) { if( DEBUG ) Log.e(tag, message); }
}
