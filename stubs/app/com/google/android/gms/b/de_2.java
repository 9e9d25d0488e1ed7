// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class de_2 {

    final df analyticsContext;

    de_2(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
