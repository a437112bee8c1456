package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.e;
import com.google.android.gms.common.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' API client. Connecting takes the account signed in on this device
 * (e.signIn, a test's own call) at that moment; the outcome reaches the listeners later on the
 * main thread. Without a signed-in account the connection fails with a resolution: a PendingIntent
 * for Play services' account screen, which is not rebuilt (nothing on this device handles it).
 */
public class u {
    /** The failure code: the user must sign in. */
    public static final int SIGN_IN_REQUIRED = 4;
    /** The action of Play services' account screen. */
    private static final String ACTION_CHOOSE_ACCOUNT = "com.google.android.gms.common.account.CHOOSE_ACCOUNT";

    private final Context context;
    private final List<w> callbacks;
    private final List<x> failureListeners;
    private final List<String> apis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private String[] account;

    u(Context context, List<w> callbacks, List<x> failureListeners, List<String> apis) {
        this.context = context;
        this.callbacks = new ArrayList<>(callbacks);
        this.failureListeners = new ArrayList<>(failureListeners);
        this.apis = new ArrayList<>(apis);
    }

    /** Connects, unless connected or connecting. */
    public void b() {
        if (connecting || account != null) {
            return;
        }
        connecting = true;
        // The availability code that i holds is not consulted, so the outcome depends on sign-in
        // alone. The real client fails with the service's error code when Play services is missing
        // or outdated.
        final String[] signedIn = e.signedIn();
        handler.post(new Runnable() {
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                if (signedIn != null) {
                    account = signedIn;
                    for (w callback : callbacks) {
                        callback.a(null);
                    }
                } else {
                    Intent chooser = new Intent(ACTION_CHOOSE_ACCOUNT).setPackage("com.google.android.gms");
                    PendingIntent resolution = PendingIntent.getActivity(context, 0, chooser, 0);
                    for (x listener : failureListeners) {
                        listener.a(new b(SIGN_IN_REQUIRED, resolution));
                    }
                }
            }
        });
    }

    /** Disconnects. */
    public void d() {
        connecting = false;
        account = null;
    }

    /** Whether connected. */
    public boolean g() {
        return account != null;
    }

    /** Whether connecting. */
    public boolean h() {
        return connecting;
    }

    /** The connected account's name, person id and user id, or null. */
    public String[] account() {
        // The real client has neither this method nor has. This stub adds them to expose the
        // connected account and the names that were added.
        return account;
    }

    /** Whether the API or scope of that name was added to this client. */
    public boolean has(String apiOrScope) {
        return apis.contains(apiOrScope);
    }
}
