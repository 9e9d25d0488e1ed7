// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class cz {

    final df analyticsContext;

    cz(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
