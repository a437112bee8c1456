package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.e;
import com.google.android.gms.common.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' API client. Connecting takes the account signed in on this device
 * (e.signIn, a test's own call) at that moment; the outcome reaches the listeners later on the
 * main thread. Without a signed-in account the connection fails without a resolution.
 */
public class u {
    /** The failure code: the user must sign in. */
    public static final int SIGN_IN_REQUIRED = 4;

    private final List<w> callbacks;
    private final List<x> failureListeners;
    private final List<String> apis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private String[] account;

    u(List<w> callbacks, List<x> failureListeners, List<String> apis) {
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
                    for (x listener : failureListeners) {
                        listener.a(new b(SIGN_IN_REQUIRED, null));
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
        return account;
    }

    /** Whether the API or scope of that name was added to this client. */
    public boolean has(String apiOrScope) {
        return apis.contains(apiOrScope);
    }
}
