/*
 * Creates a new NetwaUrlManager on every getInstance_ call instead of sharing one instance, and
 * stores the given context. rebind swaps in another context for later url lookups.
 */
package com.welrario.log.httprequests.urlmanager;

import android.content.Context;

public final class NetwaUrlManager_ extends NetwaUrlManager {

   private Context context_;

   private NetwaUrlManager_(Context context) {
      context_ = context;
      init_();
   }

   public static NetwaUrlManager_ getInstance_(Context context) {
      return new NetwaUrlManager_(context);
   }

   private void init_() {
      context = context_;
   }

   public void rebind(Context context) {
      context_ = context;
      init_();
   }

}
