// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class cb {

    final df analyticsContext;

    cb(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
