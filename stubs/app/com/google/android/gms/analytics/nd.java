// Stand-in for the Google Play services task listener runner: runs a runnable on an executor,
// or on the main thread when there is none.
package com.google.android.gms.analytics;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class nd {

    private final Executor executor;

    public nd(Executor executor) {
        this.executor = executor;
    }

    public void a(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
