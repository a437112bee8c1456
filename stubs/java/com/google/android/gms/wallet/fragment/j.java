package com.google.android.gms.wallet.fragment;

import android.app.Fragment;

/**
 * Stand-in for Play services' wallet fragment state, which its placeholder helper o reads and
 * fills: the delegate once created, whether it may be created, what the wallet service is handed,
 * the fragment, its options, and the listeners that wait for the delegate.
 */
final class j {
    n a;
    boolean b;
    Object c;
    Object e;
    Fragment f;
    WalletFragmentOptions g;
    Object h;
    Object i_2;
    Object j;
    Object k_2;
}
