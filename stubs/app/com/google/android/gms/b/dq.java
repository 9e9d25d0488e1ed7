// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class dq {

    final df analyticsContext;

    dq(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
