// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class cy {

    final df analyticsContext;

    cy(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
