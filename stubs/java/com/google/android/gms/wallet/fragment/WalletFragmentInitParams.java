package com.google.android.gms.wallet.fragment;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;

/**
 * Stand-in for Play services' wallet fragment start parameters: account index, account name,
 * masked wallet request, request code for loading the masked wallet, and the masked wallet;
 * parcelled by w.
 */
public final class WalletFragmentInitParams implements SafeParcelable {
    public static final w CREATOR = new w();
    final int a;
    private final String b;
    private final MaskedWalletRequest c;
    private final int d;
    private final MaskedWallet e;

    WalletFragmentInitParams(int accountIndex, String accountName, MaskedWalletRequest request, int requestCode, MaskedWallet wallet) {
        this.a = accountIndex;
        this.b = accountName;
        this.c = request;
        this.d = requestCode;
        this.e = wallet;
    }

    public String b() {
        return this.b;
    }

    public MaskedWalletRequest c() {
        return this.c;
    }

    public int d() {
        return this.d;
    }

    public MaskedWallet e() {
        return this.e;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        w.a(this, out, flags);
    }
}
