/*
 * Creates the Firebase Analytics instance once when the process starts and keeps it in a static
 * field; getFirebaseAnalytics returns null if called before Application.onCreate has run.
 */
package com.dalrolor.para.whatsapp.activities;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyApplication extends Application {

    private static FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /** The analytics instance made when the app started. */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }
}
