package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.c;

/**
 * Stand-in for Play services' call status: a status code (0 is success), written as a safe
 * parcelable.
 */
public final class Status implements SafeParcelable {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel source) {
            int end = a_2.b(source);
            int code = 0;
            while (source.dataPosition() < end) {
                int header = a_2.a(source);
                switch (a_2.a(header)) {
                    case 1:
                        code = a_2.g(source, header);
                        break;
                    default:
                        a_2.b(source, header);
                        break;
                }
            }
            return new Status(code);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
    public final int a;

    public Status(int code) {
        this.a = code;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only the code is written, as field 1, and only field 1 is read back. The real Status also
     * carries a message and a resolution intent.
     */
    public void writeToParcel(Parcel out, int flags) {
        int start = c.a(out);
        c.a(out, 1, this.a);
        c.a(out, start);
    }
}
