package com.google.android.gms.internal;

import android.app.Activity;

import com.google.android.gms.wallet.fragment.WalletFragmentOptions;

/**
 * Stand-in for the wallet service's fragment delegate: the service is not rebuilt; this holds the
 * activity and options it was created for and the listeners the fragment hands it.
 */
public final class afn {
    public final Activity a;
    public final WalletFragmentOptions b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    afn(Activity activity, WalletFragmentOptions options) {
        this.a = activity;
        this.b = options;
    }
}
