/*
 * Callback that is handed a result string after a successful purchase.
 */
package com.welrario.log.billing;

public abstract interface SuccessfulPurchaseListener
{
  public abstract void onSuccessfulPurchase(String result);
}
