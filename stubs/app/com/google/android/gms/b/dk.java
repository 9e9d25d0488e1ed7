// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class dk {

    final df analyticsContext;

    dk(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
