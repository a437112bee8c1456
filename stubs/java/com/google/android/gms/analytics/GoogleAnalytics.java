package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in for Play services' analytics: one per app, it makes the trackers. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Sets how many seconds hits wait before they are sent: this stand-in logs them at once. */
    public void b(int seconds) {
    }

    public Tracker newTracker(String trackerId) {
        return new Tracker(trackerId);
    }
}
