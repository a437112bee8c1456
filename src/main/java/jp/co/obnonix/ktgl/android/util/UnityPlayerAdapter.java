/*
 * Both overloads log under one tag. The Throwable overload also passes the throwable, so its stack
 * trace is written with the message.
 */
package jp.co.obnonix.ktgl.android.util;

import android.util.Log;

/**
 * Error log of the engine's Java side.
 */
public final class UnityPlayerAdapter
{
    private static final String TAG = "ktgl";

    public static void e (String message)
    {
        // Log refuses a null message, and an exception's message may be null.
        Log.e(TAG, String.valueOf(message));
    }

    public static void e (Throwable t)
    {
        // String.valueOf turns a null exception message into the text null.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
