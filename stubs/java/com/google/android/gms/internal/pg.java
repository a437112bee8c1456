package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

import java.util.List;

/**
 * Stand-in for Play services' parcel creator of the account result hl$b: writes its version code
 * (field 1), status (field 2) and accounts (field 3) as a safe parcelable and reads them back.
 */
public class pg implements Parcelable.Creator<hl$b> {

    static void a(hl$b obj, Parcel dest, int flags) {
        int start = c.a(dest);
        c.a(dest, 1, obj.c);
        c.a(dest, 2, obj.a, flags, false);
        c.a(dest, 3, obj.b, false);
        c.a(dest, start);
    }

    @Override
    public hl$b createFromParcel(Parcel source) {
        int end = a_2.b(source);
        int versionCode = 0;
        Status status = null;
        List<Account> accounts = null;
        while (source.dataPosition() < end) {
            int header = a_2.a(source);
            switch (a_2.a(header)) {
                case 1:
                    versionCode = a_2.g(source, header);
                    break;
                case 2:
                    status = (Status) a_2.a(source, header, Status.CREATOR);
                    break;
                case 3:
                    accounts = a_2.c(source, header, Account.CREATOR);
                    break;
                default:
                    a_2.b(source, header);
                    break;
            }
        }
        if (source.dataPosition() != end) {
            throw new b("Overread allowed size end=" + end, source);
        }
        return new hl$b(versionCode, status, accounts);
    }

    @Override
    public hl$b[] newArray(int size) {
        return new hl$b[size];
    }
}
