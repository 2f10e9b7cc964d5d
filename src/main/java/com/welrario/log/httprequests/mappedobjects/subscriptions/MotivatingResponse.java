package com.welrario.log.httprequests.mappedobjects.subscriptions;

import com.welrario.log.httprequests.mappedobjects.purchaseresponse.PurchaseResponse;

/**
 * The reply to a app download reward request: the licence it grants.
 */
public class MotivatingResponse extends PurchaseResponse {
}
