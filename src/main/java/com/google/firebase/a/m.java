package com.google.firebase.a;

import android.app.Activity;
import android.os.Build;

import com.google.android.gms.analytics.mx;
import com.google.android.gms.analytics.nd;
import com.google.android.gms.common.internal.Preconditions;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Maintains a collection of listeners to an underlying Task. Listeners added after the task
 * has already reached a state matching the mask are notified right away on their executor.
 *
 * @param <TListenerType> the type of listener this maintains
 * @param <TResult> the type of result provided by the task.
 */
class m<TListenerType, TResult extends i.a_2> {

    public interface a_2<TListenerType, TResult> {
        /**
         * Called when the underlying Task notifies this object.
         */
        void a(TListenerType listener, TResult result);
    }

    private final Queue<TListenerType> a;
    private final HashMap<TListenerType, nd> b;


    private i<TResult> c;
    private int d;
    private a_2<TListenerType, TResult> e;

    /**
     * Creates the event manager.
     *
     * @param task the underlying Task to monitor.
     * @param mask the mask defining events to receive from the underlying task.
     * @param callback the callback to notify with underlying Task events that match the mask.
     */
    public m(i<TResult> task, int mask, a_2<TListenerType, TResult> callback) {
        this.a = new ConcurrentLinkedQueue<>();
        this.b = new HashMap<>();
        this.c = task;
        this.d = mask;
        this.e = callback;
    }

    /**
     * Notify all listeners of an update from the underlying Task.
     */
    public void a() {
        if ((c.k() & d) != 0) {
            final TResult result = c.m();
            for (final TListenerType listener : a) {
                nd ndVar = b.get(listener);
                if (ndVar != null) {
                    ndVar.a(new Runnable() {
                        @Override
                        public void run() {
                            e.a(listener, result);
                        }
                    });
                }
            }
        }
    }

    /**
     * Add a listener that is notified of an update from the underlying Task.
     */
    public void a(Activity activity, Executor executor, final TListenerType listener) {
        Preconditions.checkNotNull(listener);

        final nd runner = new nd(executor);
        boolean isComplete;
        synchronized (c.l()) {
            isComplete = (c.k() & d) != 0;
            a.add(listener);
            b.put(listener, runner);

            if (activity != null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    Preconditions.checkState(!activity.isDestroyed(), "Activity is already destroyed!");
                }
                mx.a().a(activity, listener, new Runnable() {
                    @Override
                    public void run() {
                        a((TListenerType)listener);
                    }
                });
            }
        }
        if (isComplete) {
            final TResult result = c.m();
            runner.a(new Runnable() {
                @Override
                public void run() {
                    e.a(listener, result);
                }
            });
        }
    }

    /**
     * Remove the listener.
     */
    public void a(TListenerType listener) {
        Preconditions.checkNotNull(listener);
        synchronized (c.l()) {
            b.remove(listener);
            a.remove(listener);
            mx.a().a(listener);
        }
    }
}
