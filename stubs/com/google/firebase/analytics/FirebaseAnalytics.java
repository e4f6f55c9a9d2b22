// Stand-in for Firebase Analytics' FirebaseAnalytics: no service; it records the names of the
// logged events, in order, for tests to read (and clear).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final List<String> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(name);
    }

    public List<String> getLoggedEvents() {
        return loggedEvents;
    }
}
