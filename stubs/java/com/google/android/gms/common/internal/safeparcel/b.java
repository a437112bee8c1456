package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Stand-in for Play services' safe-parcel read error: raised when a parcel holds less, or other,
 * than its headers claim.
 */
public class b extends RuntimeException {

    public b(String message, Parcel parcel) {
        super(message + " (parcel position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
    }
}
