// Stand-in for the analytics service context: holds one of each component, built by dj.
package com.google.android.gms.b;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.FirebaseAnalytics;

public class df {

    final dj factory;

    // Each field holds what the dj factory method of the same name built for this context.
    final ci a;
    final db b;
    final cx c;
    final de_2 d;
    final do_ e;
    final dd f;
    final FirebaseAnalytics g;
    final AppMeasurement h;
    final dk i;
    final du j;
    final cj k;
    final cv l;
    final cy m;
    final Clock n;
    final dl o;
    final dm p;
    final cl q;
    final cu r;
    final cz s;
    final dq t;
    final cf u;
    final cb v;

    df(dj factory) {
        this.factory = factory;
        a = factory.a(this);
        b = factory.b(this);
        c = factory.c(this);
        d = factory.d(this);
        e = factory.e(this);
        f = factory.f(this);
        g = factory.g(this);
        h = factory.h(this);
        i = factory.i(this);
        j = factory.j(this);
        k = factory.k(this);
        l = factory.l(this);
        m = factory.m(this);
        n = factory.n(this);
        o = factory.o(this);
        p = factory.p(this);
        q = factory.q(this);
        r = factory.r(this);
        s = factory.s(this);
        t = factory.t(this);
        u = factory.u(this);
        v = factory.v(this);
    }
}
