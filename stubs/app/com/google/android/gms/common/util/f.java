// Stand-in for the Google Play services default clock.
package com.google.android.gms.common.util;

public class f implements d {

    private static final f instance = new f();

    private f() {
    }

    public static f d() {
        return instance;
    }
}
