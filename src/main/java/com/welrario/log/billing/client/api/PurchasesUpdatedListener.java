/*
 * Callback for purchase changes; the list is marked nullable, so handlers must check it before
 * they read it.
 */
package com.welrario.log.billing.client.api;

import android.support.annotation.Nullable;

import java.util.List;

public abstract interface PurchasesUpdatedListener
{
  public abstract void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases);
}
