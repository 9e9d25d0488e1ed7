// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class dd {

    final df analyticsContext;

    dd(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
