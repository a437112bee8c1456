/*
 * Sends analytics to two trackers at once. init must run first: it gets the shared analytics
 * instance, creates one tracker per property ID, configures both the same way and sends an
 * application start event. Each later event or screen call is mirrored to both trackers, so they
 * receive identical data.
 */
package jp.co.obnonix.api;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsJni {
    public static GoogleAnalytics sAnalytics;
    public static Tracker sKTSTracker;
    public static Tracker sTracker;

    public static String KTS_ID = "UA-XXXXXXXX-1";
    public static String MADSUGR_ID = "UA-XXXXXXXX-2";

    /**
     * Until this runs the static trackers are null, so calling any other method earlier throws
     * NullPointerException.
     */
    public static void init(Activity activity) {
        sAnalytics = GoogleAnalytics.getInstance(activity.getApplication());

        sAnalytics.b(30 * 60);

        sTracker = sAnalytics.newTracker(MADSUGR_ID);
        sTracker.a(true);
        sTracker.e(true);
        sTracker.b(false);

        sKTSTracker = sAnalytics.newTracker(KTS_ID);
        sKTSTracker.a(true);
        sKTSTracker.e(true);
        sKTSTracker.b(false);

        c2j_GoogleAnalytics_Send_Event("application", "start", "", 0);
    }

    public static void c2j_GoogleAnalytics_Send_Event(String category,
                                                      String action, String label, int value) {
        sTracker.send(new HitBuilders.EventBuilder()
                .a(category).b(action)
                .c(label).a(value).build());

        sKTSTracker.send(new HitBuilders.EventBuilder()
                .a(category).b(action)
                .c(label).a(value).build());
    }

    public static void c2j_GoogleAnalytics_Enter_Screen(String screenName) {
        sTracker.b(screenName);
        sKTSTracker.b(screenName);
    }

    /**
     * Passes null to both trackers where Enter_Screen passes the screen name.
     */
    public static void c2j_GoogleAnalytics_End_Screen() {
        // スクリーン計測終了
        sTracker.b(null);
        sKTSTracker.b(null);
    }
}
