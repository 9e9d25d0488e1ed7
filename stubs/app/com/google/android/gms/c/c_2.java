// Stand-in for the Google Play services task success listener.
package com.google.android.gms.c;

public interface c_2<T> {
    void a(T result);
}
