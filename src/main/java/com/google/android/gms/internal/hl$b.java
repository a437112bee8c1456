/*
 * Pairs a Status with a List as a SafeParcelable that also implements ab; a() returns the stored
 * Status, and writeToParcel hands the object to pg.a.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hl$b implements ab, SafeParcelable {
    public static final pg CREATOR;
    final int c;
    public List b;
    public Status a;

    static {
        CREATOR = new pg();
    }

    /**
     * Only the version is set here; a and b stay null until assigned, since both are public and
     * non-final.
     */
    public hl$b() {
        this.c = 1;
    }

    hl$b(int versionCode, Status status, List accounts) {
        this.c = versionCode;
        this.a = status;
        this.b = accounts;
    }

    public Status a() {
        return this.a;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        pg.a(this, out, flags);
    }
}
