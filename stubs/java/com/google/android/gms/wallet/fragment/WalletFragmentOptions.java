package com.google.android.gms.wallet.fragment;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Stand-in for Play services' wallet fragment options: environment, mode, fragment style resource,
 * style and fragment mode; parcelled by x.
 */
public final class WalletFragmentOptions implements SafeParcelable {
    public static final x CREATOR = new x();
    final int a;
    private final int b;
    private final int c;
    private final WalletFragmentStyle d;
    private final int e;

    WalletFragmentOptions(int environment, int mode, int fragmentStyle, WalletFragmentStyle style, int fragmentMode) {
        this.a = environment;
        this.b = mode;
        this.c = fragmentStyle;
        this.d = style;
        this.e = fragmentMode;
    }

    public int b() {
        return this.b;
    }

    public int c() {
        return this.c;
    }

    public WalletFragmentStyle d() {
        return this.d;
    }

    public int e() {
        return this.e;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        x.a(this, out, flags);
    }
}
