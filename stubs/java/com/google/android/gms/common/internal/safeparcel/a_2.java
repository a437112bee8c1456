package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for Play services' safe-parcel reader: reads what {@link c} writes. Each field reader
 * leaves the parcel at the end of the field; an empty field reads as null. A header or size that
 * does not fit the parcel raises {@link b}.
 */
public class a_2 {

    /** Reads an object's marker and size; gives the position where the object ends. */
    public static int b(Parcel p) {
        int marker = p.readInt();
        if (marker != c.OBJECT) {
            throw new b("Expected object header, got 0x" + Integer.toHexString(marker), p);
        }
        return end(p, "object");
    }

    /** Reads a field's header. */
    public static int a(Parcel p) {
        return p.readInt();
    }

    /** The field id of a header. */
    public static int a(int header) {
        // The whole header is the id in this stub. The real reader takes the id from the header's
        // low 16 bits and may pack a short size into its upper half, so the real layout does not
        // read here.
        return header;
    }

    private static int end(Parcel p, Object what) {
        int size = p.readInt();
        int end = p.dataPosition() + size;
        if (size < 0 || end > p.dataSize()) {
            throw new b("Size " + size + " of " + what + " runs past the parcel", p);
        }
        return end;
    }

    private static <T> T done(Parcel p, int end, T value) {
        if (p.dataPosition() > end) {
            throw new b("Overread field end=" + end, p);
        }
        p.setDataPosition(end);
        return value;
    }

    /** Skips a field. */
    public static void b(Parcel p, int header) {
        p.setDataPosition(end(p, "field " + header));
    }

    public static int g(Parcel p, int header) {
        int end = end(p, "field " + header);
        if (end - p.dataPosition() != 4) {
            throw new b("Field " + header + " holds " + (end - p.dataPosition()) + " bytes, not an int", p);
        }
        return p.readInt();
    }

    public static String o(Parcel p, int header) {
        int end = end(p, "field " + header);
        return done(p, end, end == p.dataPosition() ? null : p.readString());
    }

    public static Bundle q(Parcel p, int header) {
        int end = end(p, "field " + header);
        return done(p, end, end == p.dataPosition() ? null : p.readBundle());
    }

    public static Parcelable a(Parcel p, int header, Parcelable.Creator<?> creator) {
        int end = end(p, "field " + header);
        return done(p, end, end == p.dataPosition() ? null : (Parcelable) creator.createFromParcel(p));
    }

    /** Reads a list of parcelables of one type. */
    public static <T> ArrayList<T> c(Parcel p, int header, Parcelable.Creator<T> creator) {
        int end = end(p, "field " + header);
        return done(p, end, end == p.dataPosition() ? null : p.createTypedArrayList(creator));
    }
}
