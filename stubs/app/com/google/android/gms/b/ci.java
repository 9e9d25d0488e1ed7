// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class ci {

    final df analyticsContext;

    ci(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
