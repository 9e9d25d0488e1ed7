/*
 * Keeps a set of listeners for a task, each paired with a runner built from its own executor, and
 * relays task results to them through an a_2 callback. Listeners sit in a concurrent queue and in
 * a map from listener to runner. Adding and removing both run while holding the object returned by
 * task.l(). a() sends the current result to every registered listener when the value from task.k()
 * shares a bit with mask. A listener added once that value already matches is sent the result
 * straight away. When an Activity is given, a runnable that removes the listener is handed to
 * mx.a().
 */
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

    /**
     * Receives each listener and result pair; m calls it from inside a runnable passed to that
     * listener's runner, so the thread it runs on depends on the runner.
     */
    public interface a_2<TListenerType, TResult> {
        /**
         * Called when the underlying Task notifies this object.
         */
        void a(TListenerType listener, TResult result);
    }

    /**
     * Holds listeners in registration order; a() walks it without the lock, which a
     * ConcurrentLinkedQueue allows while other threads add or remove.
     */
    private final Queue<TListenerType> listenerQueue;
    /**
     * Maps each listener to the runner created when it was added; a listener with no entry here is
     * skipped in a() even if it is still in the queue.
     */
    private final HashMap<TListenerType, nd> runners;


    private i<TResult> task;
    /**
     * Bit mask tested against task.k(): with mask 6 (binary 110), a value of 4 matches and a value
     * of 1 does not.
     */
    private int mask;
    private a_2<TListenerType, TResult> callback;

    /**
     * Creates the event manager.
     *
     * @param task the underlying Task to monitor.
     * @param mask the mask defining events to receive from the underlying task.
     * @param callback the callback to notify with underlying Task events that match the mask.
     */
    public m(i<TResult> task, int mask, a_2<TListenerType, TResult> callback) {
        this.listenerQueue = new ConcurrentLinkedQueue<>();
        this.runners = new HashMap<>();
        this.task = task;
        this.mask = mask;
        this.callback = callback;
    }

    /**
     * Notify all listeners of an update from the underlying Task.
     */
    public void a() {
        // Does nothing unless some bit matches the mask; the result is read once and the same
        // object is shared by every listener.
        if ((task.k() & mask) != 0) {
            final TResult result = task.m();
            for (final TListenerType listener : listenerQueue) {
                nd runner = runners.get(listener);
                // A null runner means the listener was removed after the queue iteration reached
                // it, so it gets no callback.
                if (runner != null) {
                    runner.a(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(listener, result);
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
        // The state check and both registrations run under the same lock that removal takes, so a
        // removal never sees a listener that is in only one of the two collections.
        synchronized (task.l()) {
            isComplete = (task.k() & mask) != 0;
            listenerQueue.add(listener);
            runners.put(listener, runner);

            if (activity != null) {
                // Activity.isDestroyed exists only from API 17, so on older devices the destroyed
                // check is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Preconditions.checkState(!activity.isDestroyed(), "Activity is already destroyed!");
                }
                // The runnable calls the removal method for this listener, so whoever holds it can
                // unregister the listener without a reference to this object.
                mx.a().a(activity, listener, new Runnable() {
                    @Override
                    public void run() {
                        a(listener);
                    }
                });
            }
        }
        // Dispatch runs outside the lock; a listener added after a matching state gets the current
        // result here rather than waiting for the next a().
        if (isComplete) {
            final TResult result = task.m();
            runner.a(new Runnable() {
                @Override
                public void run() {
                    callback.a(listener, result);
                }
            });
        }
    }

    /**
     * Remove the listener.
     */
    public void a(TListenerType listener) {
        Preconditions.checkNotNull(listener);
        synchronized (task.l()) {
            // The runner is removed before the queue entry, so an a() call that still finds the
            // listener in the queue sees no runner and skips it.
            runners.remove(listener);
            listenerQueue.remove(listener);
            mx.a().a(listener);
        }
    }
}
