package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Stand-in for Play services' safe-parcel writer. An object is written as a marker and its size,
 * then its fields; each field as its id, its size and its value, so that a reader can skip fields
 * it does not know. A null value is written as an empty field when it may be null, else left out.
 * {@link a_2} reads what this writes.
 */
public class c {
    static final int OBJECT = 0x53504f42;

    /** Begins an object; gives the position that {@link #a(Parcel, int)} closes. */
    public static int a(Parcel p) {
        p.writeInt(OBJECT);
        p.writeInt(0);
        return p.dataPosition();
    }

    /** Closes an object or a field begun at start: writes its size before it. */
    public static void a(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    private static int begin(Parcel p, int id) {
        // The id and the size go into two full ints in this stub. The real writer packs the id
        // into the low 16 bits of a single header int, so the two layouts differ.
        p.writeInt(id);
        p.writeInt(0);
        return p.dataPosition();
    }

    private static boolean isNull(Parcel p, int id, Object value, boolean nullOk) {
        if (value == null && nullOk) {
            p.writeInt(id);
            p.writeInt(0);
        }
        return value == null;
    }

    public static void a(Parcel p, int id, int value) {
        p.writeInt(id);
        p.writeInt(4);
        p.writeInt(value);
    }

    public static void a(Parcel p, int id, String value, boolean nullOk) {
        if (isNull(p, id, value, nullOk)) {
            return;
        }
        int start = begin(p, id);
        p.writeString(value);
        a(p, start);
    }

    public static void a(Parcel p, int id, Bundle value, boolean nullOk) {
        if (isNull(p, id, value, nullOk)) {
            return;
        }
        int start = begin(p, id);
        p.writeBundle(value);
        a(p, start);
    }

    public static void a(Parcel p, int id, Parcelable value, int flags, boolean nullOk) {
        if (isNull(p, id, value, nullOk)) {
            return;
        }
        int start = begin(p, id);
        value.writeToParcel(p, flags);
        a(p, start);
    }

    /** Writes a list of parcelables of one type. */
    public static void a(Parcel p, int id, List<? extends Parcelable> value, boolean nullOk) {
        if (isNull(p, id, value, nullOk)) {
            return;
        }
        int start = begin(p, id);
        p.writeTypedList(value);
        a(p, start);
    }
}
