// Stand-in for an analytics service component, bound to its analytics context.
package com.google.android.gms.b;

class db {

    final df analyticsContext;

    db(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
