// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class dl {

    final df analyticsContext;

    dl(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
