/*
 * Converts WalletFragmentInitParams to and from a Parcel using id-tagged fields. The static a
 * writes five fields with ids 1 to 5 between c.a(dest) and c.a(dest, start), which takes back the
 * value the first call returned. The reader loops until the end position from a_2.b and routes
 * each header by its id. It builds the object only if reading stopped exactly at that end. Writer
 * and reader must agree on each id's type, but not on order.
 */
package com.google.android.gms.wallet.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;

public class w implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return a(source);
    }

    @Override
    public Object[] newArray(int size) {
        return a(size);
    }

    static void a(WalletFragmentInitParams obj, Parcel dest, int flags) {
        int start = c.a(dest);
        c.a(dest, 1, obj.a);
        c.a(dest, 2, obj.b(), false);
        c.a(dest, 3, obj.c(), flags, false);
        c.a(dest, 4, obj.d());
        c.a(dest, 5, obj.e(), flags, false);
        c.a(dest, start);
    }

    public WalletFragmentInitParams a(Parcel source) {
        MaskedWallet maskedWallet = null;
        int end = a_2.b(source);
        int accountIndex = 0;
        // Fields absent from the parcel keep these defaults: index 0, load request code -1, and
        // null for the name, request and wallet. For example, a parcel holding only id 2 yields
        // (0, name, null, -1, null).
        int maskedWalletLoadRequestCode = -1;
        MaskedWalletRequest maskedWalletRequest = null;
        String accountName = null;
        while (source.dataPosition() < end) {
            int header = a_2.a(source);
            // Fields are matched by id, not by position, so they may arrive in any order. Ids the
            // switch does not know are handed to a_2.b(source, header) instead of failing.
            switch (a_2.a(header)) {
                case 1:
                    accountIndex = a_2.g(source, header);
                    break;
                case 2:
                    accountName = a_2.o(source, header);
                    break;
                case 3:
                    maskedWalletRequest = (MaskedWalletRequest) a_2.a(source, header, MaskedWalletRequest.CREATOR);
                    break;
                case 4:
                    maskedWalletLoadRequestCode = a_2.g(source, header);
                    break;
                case 5:
                    maskedWallet = (MaskedWallet) a_2.a(source, header, MaskedWallet.CREATOR);
                    break;
                default:
                    a_2.b(source, header);
                    break;
            }
        }
        // Ending past end means a field consumed more than the declared size. That case throws b
        // rather than returning a partial object.
        if (source.dataPosition() == end) {
            return new WalletFragmentInitParams(accountIndex, accountName, maskedWalletRequest, maskedWalletLoadRequestCode, maskedWallet);
        }
        throw new b("Overread allowed size end=" + end, source);
    }

    public WalletFragmentInitParams[] a(int size) {
        return new WalletFragmentInitParams[size];
    }
}
