// Stand-in for the Firebase realtime database child event listener.
package com.google.firebase.database;

public abstract class a_2 {

    /**
     * A child was added; previousKey is the key of the child before it in key order, or null.
     */
    public abstract void a(b_2 snapshot, String previousKey);

    /**
     * A child's value changed.
     */
    public abstract void b(b_2 snapshot, String previousKey);

    /**
     * A child moved in the order (never told by the in-memory database).
     */
    public abstract void c(b_2 snapshot, String previousKey);

    /**
     * A child was removed.
     */
    public abstract void a(b_2 snapshot);

    /**
     * The listener was cancelled (never told by the in-memory database).
     */
    public abstract void a(c_2 error);
}
