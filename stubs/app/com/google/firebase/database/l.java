// Stand-in for the Firebase realtime database server values.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class l {

    /**
     * Marker for the server timestamp; the in-memory database stores the current time instead.
     */
    public static final Map<String, String> a = Collections.singletonMap(".sv", "timestamp");
}
