package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Play services' availability check as push registration calls it: answers from the
 * same state as {@link i}. A missing, outdated or disabled Play services is recoverable, and its
 * dialog offers Play services' store page; any other error is not.
 */
public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return i.a(context);
    }

    public static boolean isUserRecoverableError(int code) {
        return code == ConnectionResult.SERVICE_MISSING
                || code == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || code == ConnectionResult.SERVICE_DISABLED;
    }

    /** The dialog telling of an error code, or null for success. */
    public static Dialog getErrorDialog(int code, final Activity activity, final int requestCode) {
        if (code == ConnectionResult.SUCCESS) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Google Play services");
        if (!isUserRecoverableError(code)) {
            return builder.setMessage("This device does not support Google Play services.")
                    .setPositiveButton(android.R.string.ok, null).create();
        }
        String problem = code == ConnectionResult.SERVICE_MISSING ? "is not installed"
                : code == ConnectionResult.SERVICE_DISABLED ? "is disabled" : "needs an update";
        return builder.setMessage("This app needs Google Play services, which " + problem + ".")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every recoverable code, disabled included, opens the Play services store
                        // page in this stub. The real dialog sends a disabled Play services to its
                        // app settings instead.
                        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.google.android.gms")), requestCode);
                    }
                }).create();
    }
}
