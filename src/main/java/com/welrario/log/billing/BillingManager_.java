/*
 * Builds a BillingManager tied to one Context. Each instance gets its HTTP factory, the four
 * billing API methods, the async helper and the argument manager from their own getInstance_
 * calls, keeps the Context as activity when it is one, then starts the billing client.
 */
package com.welrario.log.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welrario.log.async.AsyncManager_;
import com.welrario.log.httprequests.apimethods.billing.CheckPurchaseAccessApiMethod_;
import com.welrario.log.httprequests.apimethods.billing.GetPurchaseUrlApiMethod_;
import com.welrario.log.httprequests.apimethods.billing.RestorePurchasesApiMethod_;
import com.welrario.log.httprequests.apimethods.billing.SubmitPurchaseApiMethod_;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;

public final class BillingManager_
  extends BillingManager
{
  private Context context;
  
  private BillingManager_(Context context)
  {
    this.context = context;
    init_();
  }
  
  public static BillingManager_ getInstance_(Context context)
  {
    // Each call builds a fresh object; nothing is cached or shared here.
    return new BillingManager_(context);
  }
  
  private void init_()
  {
    retrofitFactory = RetrofitFactory_.getInstance_(context);
    submitPurchaseApiMethod = SubmitPurchaseApiMethod_.getInstance_(context);
    restorePurchasesApiMethod = RestorePurchasesApiMethod_.getInstance_(context);
    checkPurchaseAccessApiMethod = CheckPurchaseAccessApiMethod_.getInstance_(context);
    getPurchaseUrlApiMethod = GetPurchaseUrlApiMethod_.getInstance_(context);
    asyncManager = AsyncManager_.getInstance_(context);
    argManager = DefaultArgManager_.getInstance_(context);
    // Only an Activity fills activity; any other context just logs a warning and leaves activity
    // holding its earlier value.
    if ((context instanceof Activity)) {
      activity = ((Activity)context);
    } else {
      Log.w("BillingManager_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
    }
    // Runs after every field above is set, so it can rely on them.
    initBillingClientAfterInject();
  }
  
  /**
   * Swaps the context and reruns all of init_, so every dependency is fetched again and the
   * billing client is started once more.
   */
  public void rebind(Context context)
  {
    this.context = context;
    init_();
  }
}
