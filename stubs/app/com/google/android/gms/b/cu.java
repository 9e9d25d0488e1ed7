// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class cu {

    final df analyticsContext;

    cu(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
