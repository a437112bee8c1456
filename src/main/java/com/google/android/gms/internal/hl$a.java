/*
 * Holds an Android Account with a version code as a SafeParcelable; the public constructors fix
 * the version at 1, and writeToParcel hands the whole object to pe.a.
 */
package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class hl$a implements SafeParcelable {
    public static final pe CREATOR;
    final int a;
    public final Account b;

    static {
        CREATOR = new pe();
    }

    public hl$a() {
        // The account is null here, giving version 1 with no account.
        this(null);
    }

    hl$a(int versionCode, Account account) {
        this.a = versionCode;
        this.b = account;
    }

    public hl$a(Account account) {
        this(1, account);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        pe.a(this, out, flags);
    }
}
