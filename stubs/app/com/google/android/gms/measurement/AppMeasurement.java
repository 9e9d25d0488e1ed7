// Stand-in for the Google Play services app measurement entry point, bound to its analytics context.
package com.google.android.gms.measurement;

import com.google.android.gms.b.df;

public class AppMeasurement {

    final df analyticsContext;

    public AppMeasurement(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
