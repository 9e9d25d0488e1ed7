// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class dm {

    final df analyticsContext;

    dm(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
