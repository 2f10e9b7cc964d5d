/*
 * Callbacks for the billing connection: setup finishing with a response code, or the service
 * disconnecting.
 */
package com.welrario.log.billing.client.api;

public abstract interface BillingClientStateListener
{
  public abstract void onBillingServiceDisconnected();
  
  public abstract void onBillingSetupFinished(int responseCode);
}
