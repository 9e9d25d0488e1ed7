// Stand-in for the Firebase analytics entry point, bound to its analytics context.
package com.google.firebase.analytics;

import com.google.android.gms.b.df;

public class FirebaseAnalytics {

    final df analyticsContext;

    public FirebaseAnalytics(df analyticsContext) {
        this.analyticsContext = analyticsContext;
    }
}
