package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Stand-in for Play services' tracker: logs each hit with its tracker id and current screen. */
public class Tracker {
    private final String trackerId;
    private String screen;

    Tracker(String trackerId) {
        this.trackerId = trackerId;
    }

    /** Tracking options the app turns on or off: this stand-in tracks nothing by itself. */
    public void a(boolean on) {
    }

    public void b(boolean on) {
    }

    public void e(boolean on) {
    }

    /** Sets the screen of the hits that follow; null ends it. */
    public void b(String screenName) {
        screen = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", "hit tid=" + trackerId + " screen=" + screen + " " + hit);
    }
}
