/*
 * Supplies the single RetrofitFactory instance. The first getInstance_ call builds it with the
 * application context, fills the deserializer and the context, then runs setClient. Later calls
 * return that same object.
 */
package com.welrario.log.httprequests.retrofit;

import android.content.Context;

import com.welrario.log.httprequests.mappedobjects.feed.ProfileListDeserializer_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RetrofitFactory_ extends RetrofitFactory {

   private Context context_;
   private static RetrofitFactory_ instance_;

   private RetrofitFactory_(Context context) {
      context_ = context;
   }

   public static RetrofitFactory_ getInstance_(Context context) {
      if (instance_ == null) {
         // The current notifier is set to null while the bean is built, then put back, whatever it
         // was before.
         OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
         // Keeping the application context means the singleton never holds on to an Activity.
         instance_ = new RetrofitFactory_(context.getApplicationContext());
         instance_.init_();
         OnViewChangedNotifier.replaceNotifier(previousNotifier_);
      }
      return instance_;
   }

   private void init_() {
      // Both fields must be set before setClient, which reads them.
      profileListDeserializer = ProfileListDeserializer_.getInstance_(context_);
      context = context_;
      setClient();
   }

}
