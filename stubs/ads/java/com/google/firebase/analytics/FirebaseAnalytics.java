// Stand-in for Firebase Analytics, which is not served: each event and setting goes to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // A new object each call; Firebase returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String event, Bundle params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.i(TAG, "collection enabled " + enabled);
    }

    public void setMinimumSessionDuration(long minimumSessionMillis) {
        Log.i(TAG, "minimum session " + minimumSessionMillis + " ms");
    }

    public void setSessionTimeoutDuration(long sessionTimeoutMillis) {
        Log.i(TAG, "session timeout " + sessionTimeoutMillis + " ms");
    }
}
