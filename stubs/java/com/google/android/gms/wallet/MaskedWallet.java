package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.c;

/**
 * Stand-in for Play services' masked wallet, the wallet service's answer to a masked wallet
 * request: the service is not rebuilt and the app reads none of its fields, so it parcels as an
 * object without fields, skipping any that it is given.
 */
public final class MaskedWallet implements SafeParcelable {
    public static final Parcelable.Creator<MaskedWallet> CREATOR = new Parcelable.Creator<MaskedWallet>() {
        @Override
        public MaskedWallet createFromParcel(Parcel source) {
            int end = a_2.b(source);
            while (source.dataPosition() < end) {
                a_2.b(source, a_2.a(source));
            }
            return new MaskedWallet();
        }

        @Override
        public MaskedWallet[] newArray(int size) {
            return new MaskedWallet[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        c.a(out, c.a(out));
    }
}
