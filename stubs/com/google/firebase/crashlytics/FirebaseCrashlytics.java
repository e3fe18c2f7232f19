// Stand-in for Firebase Crashlytics (not served by the registries here): a crash-report service is
// not rebuilt; breadcrumbs and non-fatal exceptions go to the device log instead.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }

    public void setUserId(String identifier) {
        Log.i(TAG, "User id: " + identifier);
    }
}
