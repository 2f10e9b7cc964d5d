/*
 * Turns billing-client purchases into one JSON array string of productId/purchaseToken objects.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PurchaseListSerilizer {

    /**
     * An empty list gives "[]" and a null list throws on the loop; two purchases give a
     * two-element array, and Gson leaves null fields out by default.
     */
    public static String serialize(List<com.welrario.log.billing.client.api.Purchase> purchases) {
        List<Purchase> newList = new ArrayList<>();
        for (com.welrario.log.billing.client.api.Purchase purchase : purchases) {
            newList.add(PurchaseConverter.convert(purchase));
        }
        Gson gson = new Gson();
        return gson.toJson(newList);
    }

}
