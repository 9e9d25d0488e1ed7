// Stand-in for a Firebase storage reference: a path below the local "firebasestorage" folder.
package com.google.firebase.a;

import android.net.Uri;

import java.io.File;

public class h {

    private final String path;

    h(String path) {
        this.path = path;
    }

    /**
     * The child reference at the given path, e.g. "images/x.jpg".
     */
    public h a(String childPath) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : childPath.split("/")) {
            if (!segment.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(segment);
            }
        }
        return new h(joined.toString());
    }

    /**
     * Puts the file at the given Uri here; the copy is made on a background thread.
     */
    public j a(Uri file) {
        File folder = new File(System.getProperty("java.io.tmpdir"), "firebasestorage");
        j task = new j(file, new File(folder, path));
        task.start();
        return task;
    }
}
