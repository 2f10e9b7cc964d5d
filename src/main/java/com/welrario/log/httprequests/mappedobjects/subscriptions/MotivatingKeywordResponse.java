package com.welrario.log.httprequests.mappedobjects.subscriptions;

import com.welrario.log.httprequests.mappedobjects.purchaseresponse.PurchaseResponse;

/**
 * The reply to a keyword task reward request: the licence it grants.
 */
public class MotivatingKeywordResponse extends PurchaseResponse {
}
