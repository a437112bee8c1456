package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

/**
 * Stand-in for Play services' parcel creator of the account request hl$a: writes its version code
 * (field 1) and account (field 2) as a safe parcelable and reads them back.
 */
public class pe implements Parcelable.Creator<hl$a> {

    static void a(hl$a obj, Parcel dest, int flags) {
        int start = c.a(dest);
        c.a(dest, 1, obj.a);
        c.a(dest, 2, obj.b, flags, false);
        c.a(dest, start);
    }

    @Override
    public hl$a createFromParcel(Parcel source) {
        int end = a_2.b(source);
        int versionCode = 0;
        Account account = null;
        while (source.dataPosition() < end) {
            int header = a_2.a(source);
            switch (a_2.a(header)) {
                case 1:
                    versionCode = a_2.g(source, header);
                    break;
                case 2:
                    account = (Account) a_2.a(source, header, Account.CREATOR);
                    break;
                default:
                    a_2.b(source, header);
                    break;
            }
        }
        if (source.dataPosition() != end) {
            throw new b("Overread allowed size end=" + end, source);
        }
        return new hl$a(versionCode, account);
    }

    @Override
    public hl$a[] newArray(int size) {
        return new hl$a[size];
    }
}
