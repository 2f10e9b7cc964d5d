/*
 * Callback giving the response code for consuming the purchase named by its token.
 */
package com.welrario.log.billing.client.api;

public abstract interface ConsumeResponseListener
{
  public abstract void onConsumeResponse(int responseCode, String purchaseToken);
}
