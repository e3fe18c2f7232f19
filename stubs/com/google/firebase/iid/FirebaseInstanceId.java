// Stand-in for firebase-iid (not served by the registries here): hands on to the served
// firebase-messaging, whose FirebaseMessaging.getToken() gives the same push token.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInstanceId {
    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return new FirebaseInstanceId(app);
    }

    public Task<InstanceIdResult> getInstanceId() {
        FirebaseMessaging messaging = app.get(FirebaseMessaging.class);
        // no Firebase project is configured in this build (see google_app_id), so no messaging component: no token
        if (messaging == null) return Tasks.forException(new IllegalStateException("Firebase Messaging is not configured"));
        return messaging.getToken().continueWith(task -> {
            String token = task.getResult();
            return (InstanceIdResult) () -> token;
        });
    }
}
