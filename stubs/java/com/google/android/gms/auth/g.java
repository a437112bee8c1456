package com.google.android.gms.auth;

import android.content.Intent;

/** Stand-in for Play services' auth failure that the user can mend through an intent. */
public class g extends d {
    private final Intent intent;

    public g(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** The intent that lets the user mend it. */
    public Intent b() {
        return intent;
    }
}
