// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class cx {

    final df analyticsContext;

    cx(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
