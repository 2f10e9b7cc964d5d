/*
 * Callback giving a response code with the details list fetched for the requested products.
 */
package com.welrario.log.billing.client.api;

import java.util.List;

public abstract interface SkuDetailsResponseListener
{
  public abstract void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
