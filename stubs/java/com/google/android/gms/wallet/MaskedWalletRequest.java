package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.c;

/**
 * Stand-in for Play services' masked wallet request, what the wallet fragment asks the wallet
 * service for: the service is not rebuilt and the app reads none of its fields, so it parcels as an
 * object without fields, skipping any that it is given.
 */
public final class MaskedWalletRequest implements SafeParcelable {
    public static final Parcelable.Creator<MaskedWalletRequest> CREATOR = new Parcelable.Creator<MaskedWalletRequest>() {
        @Override
        public MaskedWalletRequest createFromParcel(Parcel source) {
            int end = a_2.b(source);
            while (source.dataPosition() < end) {
                a_2.b(source, a_2.a(source));
            }
            return new MaskedWalletRequest();
        }

        @Override
        public MaskedWalletRequest[] newArray(int size) {
            return new MaskedWalletRequest[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        c.a(out, c.a(out));
    }
}
