/*
 * Converts WalletFragmentStyle to and from a Parcel: ids 1 and 3 carry ints and id 2 carries a
 * Bundle. Fields are read back by id until the recorded end, and the result is rejected with b if
 * reading overran it.
 */
package com.google.android.gms.wallet.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

public class y implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return a(source);
    }

    @Override
    public Object[] newArray(int size) {
        return a(size);
    }

    static void a(WalletFragmentStyle obj, Parcel dest, int flags) {
        int start = c.a(dest);
        c.a(dest, 1, obj.a);
        c.a(dest, 2, obj.b, false);
        c.a(dest, 3, obj.c_3);
        c.a(dest, start);
    }

    public WalletFragmentStyle a(Parcel source) {
        // Every field defaults to 0 or null, so a block with no known ids gives
        // WalletFragmentStyle(0, null, 0).
        int i = 0;
        int end = a_2.b(source);
        Bundle styleAttrs = null;
        int walletFragmentStyleId = 0;
        while (source.dataPosition() < end) {
            int header = a_2.a(source);
            switch (a_2.a(header)) {
                case 1:
                    walletFragmentStyleId = a_2.g(source, header);
                    break;
                case 2:
                    // The Bundle is read with a_2.q, mirroring the Bundle written under id 2 by
                    // the static a.
                    styleAttrs = a_2.q(source, header);
                    break;
                case 3:
                    i = a_2.g(source, header);
                    break;
                default:
                    a_2.b(source, header);
                    break;
            }
        }
        if (source.dataPosition() == end) {
            return new WalletFragmentStyle(walletFragmentStyleId, styleAttrs, i);
        }
        throw new b("Overread allowed size end=" + end, source);
    }

    public WalletFragmentStyle[] a(int size) {
        return new WalletFragmentStyle[size];
    }
}
