// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class cv {

    final df analyticsContext;

    cv(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
