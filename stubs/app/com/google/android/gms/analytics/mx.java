// Stand-in for the Google Play services activity-scoped listener registry: runs a runnable when
// the activity a listener was added with is destroyed.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class mx {

    private static final mx instance = new mx();

    private final Map<Object, Watcher> watchers = new HashMap<Object, Watcher>();

    private mx() {
    }

    public static mx a() {
        return instance;
    }

    /**
     * Runs onDestroyed once the given activity is destroyed.
     */
    public void a(Activity activity, Object listener, Runnable onDestroyed) {
        a(listener);
        Watcher watcher = new Watcher(activity, listener, onDestroyed);
        synchronized (this) {
            watchers.put(listener, watcher);
        }
        watcher.application.registerActivityLifecycleCallbacks(watcher);
    }

    /**
     * Forgets the listener, if it was added with an activity.
     */
    public void a(Object listener) {
        Watcher watcher;
        synchronized (this) {
            watcher = watchers.remove(listener);
        }
        if (watcher != null) {
            watcher.application.unregisterActivityLifecycleCallbacks(watcher);
        }
    }

    private class Watcher implements Application.ActivityLifecycleCallbacks {

        final Application application;
        private final Activity activity;
        private final Object listener;
        private final Runnable onDestroyed;

        Watcher(Activity activity, Object listener, Runnable onDestroyed) {
            this.application = activity.getApplication();
            this.activity = activity;
            this.listener = listener;
            this.onDestroyed = onDestroyed;
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed != activity) {
                return;
            }
            synchronized (mx.this) {
                if (watchers.get(listener) == this) {
                    watchers.remove(listener);
                }
            }
            application.unregisterActivityLifecycleCallbacks(this);
            // Outside the lock: the runnable usually removes the listener, which comes back here.
            onDestroyed.run();
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityResumed(Activity resumed) {
        }

        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }
    }
}
