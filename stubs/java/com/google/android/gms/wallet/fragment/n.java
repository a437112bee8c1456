package com.google.android.gms.wallet.fragment;

import com.google.android.gms.internal.afn;

/**
 * Stand-in for Play services' wallet fragment delegate: hands the fragment's listeners on to the
 * wallet service's delegate.
 */
final class n {
    final afn a;

    n(afn delegate) {
        this.a = delegate;
    }

    public void setOnMaskedWalletLoadedListener(Object listener) {
        this.a.c = listener;
    }

    public void setOnStateListener(Object listener) {
        this.a.d = listener;
    }

    public void setOnErrorListener(Object listener) {
        this.a.e = listener;
    }

    public void setOnPreloadListener(Object listener) {
        this.a.f = listener;
    }
}
