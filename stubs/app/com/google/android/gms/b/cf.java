// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class cf {

    final df analyticsContext;

    cf(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
