/*
 * Keeps one flag in the purchase_history preferences that records whether a purchase was ever
 * marked. It starts true, and setItemPurchased turns it false for good.
 */
package com.welrario.log.billing;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchaseHistoryHelper
{
  private static final String IS_FIRST_PURCHASE = "is_first_purchase";
  private static final String PREF_NAME = "purchase_history";
  
  public static boolean isFirstPurchase(Context context)
  {
    SharedPreferences pref = context.getSharedPreferences("purchase_history", 0);
    
    // Reads true whenever the key was never written.
    return pref.getBoolean("is_first_purchase", true);
  }
  
  public static void setItemPurchased(Context context)
  {
    SharedPreferences pref = context.getSharedPreferences("purchase_history", 0);
    
    // apply writes to disk in the background, but a later read in this process already sees false.
    pref.edit()
      .putBoolean("is_first_purchase", false)
      .apply();
  }
}
