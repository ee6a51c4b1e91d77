package com.dalvenix.mojoo.manager;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics events (opened templates and text styles, open-ad clicks), logged to Firebase
 * Analytics for the app of the default FirebaseApp.
 */
public final class AnalyticsManager {
    private static AnalyticsManager instance;

    private final FirebaseAnalytics firebaseAnalytics;

    private AnalyticsManager(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Needs the default FirebaseApp, which the Application starts.
     */
    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager(
                    FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext()));
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        firebaseAnalytics.logEvent(name, params);
    }
}
