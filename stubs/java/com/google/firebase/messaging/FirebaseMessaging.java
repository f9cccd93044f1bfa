/*
 * Stand-in for Firebase Cloud Messaging's client class. FCM is a Google server these machines
 * cannot reach, and its published client brings the AndroidX stack beside the support library.
 * Only what the app calls is here: subscribing to a topic, which completes at once with success
 * and subscribes to nothing.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public static FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Returns an already successful task.
     */
    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }
}
