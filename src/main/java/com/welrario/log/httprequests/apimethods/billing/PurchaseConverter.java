/*
 * Maps a billing-client purchase to the local Purchase, passing its SKU as productId and its token
 * as is.
 */
package com.welrario.log.httprequests.apimethods.billing;

public class PurchaseConverter {

    public static Purchase convert(com.welrario.log.billing.client.api.Purchase purchase){
        return new Purchase(purchase.getSku(), purchase.getPurchaseToken());
    }
}
