package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for Play services' safe parcelable: a Parcelable that writes itself through {@link c}
 * (each field under its id) and is read back by its creator through {@link a_2}.
 */
public interface SafeParcelable extends Parcelable {
}
