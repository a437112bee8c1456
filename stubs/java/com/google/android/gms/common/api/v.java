package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play services' client builder: gathers listeners, APIs and scopes, builds a u. */
public class v {
    private final List<w> callbacks = new ArrayList<>();
    private final List<x> failureListeners = new ArrayList<>();
    private final List<String> apis = new ArrayList<>();
    private final Context context;

    public v(Context context) {
        this.context = context;
    }

    public v a(w callback) {
        callbacks.add(callback);
        return this;
    }

    public v a(x listener) {
        failureListeners.add(listener);
        return this;
    }

    /** Adds an API or a scope, by name. */
    public v a(String apiOrScope) {
        apis.add(apiOrScope);
        return this;
    }

    /** Builds the client, not yet connected. */
    public u c() {
        // This stub builds a client even with no API added, where the real builder refuses to
        // build one without any API.
        return new u(context, callbacks, failureListeners, apis);
    }
}
