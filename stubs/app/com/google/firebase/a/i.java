// Stand-in for a Firebase storage task: keeps its success and failure listeners in m instances
// and tells them when the task ends, or at once when it already has.
package com.google.firebase.a;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public abstract class i<TResult extends i.a_2> {

    /**
     * What a task result gives.
     */
    public interface a_2 {
        /**
         * The error the task failed with, null on success.
         */
        Exception a();
    }

    static final int STATE_IN_PROGRESS = 1;
    static final int STATE_SUCCESS = 2;
    static final int STATE_FAILURE = 4;

    private final Object lock = new Object();
    private int state = STATE_IN_PROGRESS;
    private TResult result;

    final m<OnSuccessListener<? super TResult>, TResult> successListeners =
            new m<OnSuccessListener<? super TResult>, TResult>(this, STATE_SUCCESS,
                    new m.a_2<OnSuccessListener<? super TResult>, TResult>() {
                        @Override
                        public void a(OnSuccessListener<? super TResult> listener, TResult value) {
                            listener.onSuccess(value);
                        }
                    });

    final m<OnFailureListener, TResult> failureListeners =
            new m<OnFailureListener, TResult>(this, STATE_FAILURE,
                    new m.a_2<OnFailureListener, TResult>() {
                        @Override
                        public void a(OnFailureListener listener, TResult value) {
                            listener.onFailure(value.a());
                        }
                    });

    /**
     * The state bits: one of STATE_IN_PROGRESS, STATE_SUCCESS, STATE_FAILURE.
     */
    public int k() {
        synchronized (lock) {
            return state;
        }
    }

    public Object l() {
        return lock;
    }

    /**
     * The result, null while in progress.
     */
    public TResult m() {
        synchronized (lock) {
            return result;
        }
    }

    public i<TResult> a(OnSuccessListener<? super TResult> listener) {
        successListeners.a(null, null, listener);
        return this;
    }

    public i<TResult> a(OnFailureListener listener) {
        failureListeners.a(null, null, listener);
        return this;
    }

    /**
     * Ends the task with the given result and tells the listeners.
     */
    void finish(TResult value, boolean success) {
        synchronized (lock) {
            result = value;
            state = success ? STATE_SUCCESS : STATE_FAILURE;
        }
        successListeners.a();
        failureListeners.a();
    }
}
