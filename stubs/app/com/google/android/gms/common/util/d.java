// Stand-in for the Google Play services clock.
package com.google.android.gms.common.util;

public interface d {
}
