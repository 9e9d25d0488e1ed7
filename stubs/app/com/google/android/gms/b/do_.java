// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class do_ {

    final df analyticsContext;

    do_(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
