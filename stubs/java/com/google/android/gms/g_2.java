package com.google.android.gms;

import jp.co.obnonix.gurunyagatw2.R;

/**
 * Stand-in for Play services' string resources: the ones it uses are the app's own.
 */
public final class g_2 {
    public static final int wallet_buy_button_place_holder = R.string.wallet_buy_button_place_holder;
}
