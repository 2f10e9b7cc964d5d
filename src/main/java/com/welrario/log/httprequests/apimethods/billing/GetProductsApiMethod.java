/*
 * Builds the product-list request from the products-list URL and the current arguments.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.welrario.log.httprequests.apimethods.ApiMethod;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class GetProductsApiMethod extends ApiMethod {


    /**
     * A new Call is returned on each invocation, using the URL and args read at that moment.
     */
    @Override
    protected Call getCall() {
        String url = urlManager.getProductsListUrl();
        return netwaService.getProducts(url, argManager.getArgs());
    }
}
