package com.google.android.gms.internal;

import android.app.Activity;

import com.google.android.gms.common.g;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;

/**
 * Stand-in for Play services' wallet fragment delegate factory: Google's wallet service is not
 * rebuilt, so it is not available and creating a delegate fails with g, unless a test's own call
 * made it available.
 */
public final class agp {
    private static boolean available;

    /** Test-only: makes the wallet service available or not. */
    public static void a(boolean isAvailable) {
        available = isAvailable;
    }

    public static afn a(Activity activity, Object fragment, WalletFragmentOptions options, Object callback) throws g {
        if (!available) {
            throw new g("The wallet service is not available");
        }
        return new afn(activity, options);
    }
}
