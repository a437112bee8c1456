/*
 * Converts WalletFragmentOptions to and from a Parcel with the same id-tagged scheme. Five fields
 * are written under ids 1 to 5, read back in a loop bounded by the end from a_2.b, then checked
 * for an exact stop at that end. The nested WalletFragmentStyle is written with the caller's flags
 * and read back through WalletFragmentStyle.CREATOR.
 */
package com.google.android.gms.wallet.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

public class x implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return a(source);
    }

    @Override
    public Object[] newArray(int size) {
        return a(size);
    }

    static void a(WalletFragmentOptions obj, Parcel dest, int flags) {
        int start = c.a(dest);
        c.a(dest, 1, obj.a);
        c.a(dest, 2, obj.b());
        c.a(dest, 3, obj.c());
        c.a(dest, 4, obj.d(), flags, false);
        c.a(dest, 5, obj.e());
        c.a(dest, start);
    }

    public WalletFragmentOptions a(Parcel source) {
        int fragmentStyle = 0;
        // Defaults for missing ids are environment 0, mode 1, fragment style 0, fragment mode 1
        // and no style object. Both mode values start at 1, so a parcel without ids 2 and 5 gives
        // (0, 1, 0, null, 1).
        int fragmentMode = 1;
        int end = a_2.b(source);
        WalletFragmentStyle walletFragmentStyle = null;
        int mode = 1;
        int environment = 0;
        while (source.dataPosition() < end) {
            int header = a_2.a(source);
            switch (a_2.a(header)) {
                case 1:
                    environment = a_2.g(source, header);
                    break;
                case 2:
                    mode = a_2.g(source, header);
                    break;
                case 3:
                    fragmentStyle = a_2.g(source, header);
                    break;
                case 4:
                    walletFragmentStyle = (WalletFragmentStyle) a_2.a(source, header, WalletFragmentStyle.CREATOR);
                    break;
                case 5:
                    fragmentMode = a_2.g(source, header);
                    break;
                default:
                    a_2.b(source, header);
                    break;
            }
        }
        if (source.dataPosition() == end) {
            // The constructor takes environment, mode, fragmentStyle, style object and
            // fragmentMode, in the same order as ids 1 to 5.
            return new WalletFragmentOptions(environment, mode, fragmentStyle, walletFragmentStyle, fragmentMode);
        }
        throw new b("Overread allowed size end=" + end, source);
    }

    public WalletFragmentOptions[] a(int size) {
        return new WalletFragmentOptions[size];
    }
}
