/*
 * Keeps the application Context and acts as a factory: the public a() builds a df around this
 * object, and each other method builds one component from a given df by passing it to that
 * component's constructor. The exception is n(), which ignores its argument and returns the shared
 * DefaultClock instance. None of the factory methods keep the objects they create, so each call
 * yields a new instance, except n().
 */
package com.google.android.gms.b;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Creates the components that make up a {@link df}, each bound to that instance.
 */
public class dj {

   /**
    * Always the application context and never the Context handed to the constructor, so it is
    * non-null once construction finishes.
    */
   final Context a;

   public dj(Context context) {
      Preconditions.checkNotNull(context);
      // Keeping the application context rather than the caller's Context avoids holding a
      // short-lived Context, such as an Activity, for the lifetime of this object.
      Context applicationContext = context.getApplicationContext();
      // Checked on its own because a non-null Context can still return a null application context;
      // either check throws NullPointerException.
      Preconditions.checkNotNull(applicationContext);
      this.a = applicationContext;
   }

   ci a(df analyticsContext) {
      return new ci(analyticsContext);
   }

   public df a() {
      // The only public method besides the constructor, and it hands this factory to the new df.
      return new df(this);
   }

   db b(df analyticsContext) {
      return new db(analyticsContext);
   }

   cx c(df analyticsContext) {
      return new cx(analyticsContext);
   }

   de_2 d(df analyticsContext) {
      return new de_2(analyticsContext);
   }

   do_ e(df analyticsContext) {
      return new do_(analyticsContext);
   }

   dd f(df analyticsContext) {
      return new dd(analyticsContext);
   }

   FirebaseAnalytics g(df analyticsContext) {
      // FirebaseAnalytics and AppMeasurement come from the Firebase libraries yet are still built
      // directly from the df argument.
      return new FirebaseAnalytics(analyticsContext);
   }

   AppMeasurement h(df analyticsContext) {
      return new AppMeasurement(analyticsContext);
   }

   dk i(df analyticsContext) {
      return new dk(analyticsContext);
   }

   du j(df analyticsContext) {
      return new du(analyticsContext);
   }

   cj k(df analyticsContext) {
      return new cj(analyticsContext);
   }

   cv l(df analyticsContext) {
      return new cv(analyticsContext);
   }

   cy m(df analyticsContext) {
      return new cy(analyticsContext);
   }

   /**
    * Does not use analyticsContext; the result comes from DefaultClock.getInstance() alone.
    */
   Clock n(df analyticsContext) {
      return DefaultClock.getInstance();
   }

   dl o(df analyticsContext) {
      return new dl(analyticsContext);
   }

   dm p(df analyticsContext) {
      return new dm(analyticsContext);
   }

   cl q(df analyticsContext) {
      return new cl(analyticsContext);
   }

   cu r(df analyticsContext) {
      return new cu(analyticsContext);
   }

   cz s(df analyticsContext) {
      return new cz(analyticsContext);
   }

   dq t(df analyticsContext) {
      return new dq(analyticsContext);
   }

   cf u(df analyticsContext) {
      return new cf(analyticsContext);
   }

   cb v(df analyticsContext) {
      return new cb(analyticsContext);
   }
}
