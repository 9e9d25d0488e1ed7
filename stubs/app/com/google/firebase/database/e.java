// Stand-in for a Firebase realtime database reference: a path in the in-memory tree of g.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class e {

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static long lastPushTime;
    private static final char[] pushTail = new char[12];

    private final List<String> path;

    e(List<String> path) {
        this.path = Collections.unmodifiableList(path);
    }

    /**
     * The child reference at the given path, relative to this one.
     */
    public e a(String childPath) {
        List<String> childSegments = new ArrayList<String>(path);
        for (String segment : childPath.split("/")) {
            if (!segment.isEmpty()) {
                childSegments.add(segment);
            }
        }
        return new e(childSegments);
    }

    /**
     * A child with a new unique key that sorts after every key pushed before it.
     */
    public e a() {
        return a(pushKey());
    }

    /**
     * The key of this reference, null for the root.
     */
    public String c() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Sets the value here; null, an empty list or an empty map removes it.
     */
    public void a(Object value) {
        g.a().set(path, value);
    }

    public a_2 a(a_2 listener) {
        return g.a().addListener(path, listener);
    }

    public void b(a_2 listener) {
        g.a().removeListener(path, listener);
    }

    /**
     * Eight characters of time, then twelve that are random for a new millisecond and counted up
     * within the same one, all drawn from an alphabet in ascending character order.
     */
    private static synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        if (now == lastPushTime) {
            int i = pushTail.length - 1;
            while (i >= 0 && pushTail[i] == PUSH_CHARS.length() - 1) {
                pushTail[i] = 0;
                i--;
            }
            if (i < 0) {
                now++;
                newTail();
            } else {
                pushTail[i]++;
            }
        } else {
            newTail();
        }
        lastPushTime = now;

        char[] key = new char[8 + pushTail.length];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        for (int i = 0; i < pushTail.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(pushTail[i]);
        }
        return new String(key);
    }

    private static void newTail() {
        for (int i = 0; i < pushTail.length; i++) {
            pushTail[i] = (char) random.nextInt(PUSH_CHARS.length());
        }
    }
}
