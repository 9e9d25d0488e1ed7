// Stand-in for Firebase storage: files are kept in a local folder (see h).
package com.google.firebase.a;

public class c_2 {

    private static final c_2 instance = new c_2();

    private c_2() {
    }

    public static c_2 a() {
        return instance;
    }

    /**
     * The root reference.
     */
    public h c() {
        return new h("");
    }
}
