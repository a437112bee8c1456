package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for Play services' availability check and its error dialog, under the short name the
 * wallet fragment calls (push registration asks the same state through GooglePlayServicesUtil):
 * the device's Play services answer available unless a test sets another code.
 */
public final class i {
    private static volatile int availability = ConnectionResult.SUCCESS;

    private i() {
    }

    /** Test-only: the availability code the device answers from now on. */
    public static void setAvailability(int code) {
        availability = code;
    }

    /** The device's availability code, ConnectionResult.SUCCESS when Play services can be used. */
    public static int a(Context context) {
        return availability;
    }

    /** Shows the error dialog for an error code; false, and nothing shown, for success. */
    public static boolean b(int code, Activity activity, int requestCode) {
        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(code, activity, requestCode);
        if (dialog == null) {
            return false;
        }
        dialog.show();
        return true;
    }
}
