// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class du {

    final df analyticsContext;

    du(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
