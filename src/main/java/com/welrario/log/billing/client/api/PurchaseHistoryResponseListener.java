/*
 * Callback giving a response code and the purchases a history query found.
 */
package com.welrario.log.billing.client.api;

import java.util.List;

public abstract interface PurchaseHistoryResponseListener
{
  public abstract void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchases);
}
