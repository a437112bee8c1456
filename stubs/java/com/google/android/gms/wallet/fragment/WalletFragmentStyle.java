package com.google.android.gms.wallet.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Stand-in for Play services' wallet fragment style: its id, its attributes by name and a third
 * value that y carries; parcelled by y. A dimension attribute is held as an int in
 * TypedValue's complex dimension form (value and unit).
 */
public final class WalletFragmentStyle implements SafeParcelable {
    public static final y CREATOR = new y();
    final int a;
    Bundle b;
    int c_3;

    WalletFragmentStyle(int walletFragmentStyleId, Bundle styleAttrs, int i) {
        this.a = walletFragmentStyleId;
        this.b = styleAttrs;
        this.c_3 = i;
    }

    /** The dimension attribute name in pixels, or defaultValue where the style does not set it. */
    public int a(String name, DisplayMetrics metrics, int defaultValue) {
        if (this.b == null || !this.b.containsKey(name)) {
            return defaultValue;
        }
        return TypedValue.complexToDimensionPixelSize(this.b.getInt(name), metrics);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        y.a(this, out, flags);
    }
}
