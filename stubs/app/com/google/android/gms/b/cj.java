// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class cj {

    final df analyticsContext;

    cj(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
