// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class cl {

    final df analyticsContext;

    cl(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
