/*
 * Empty singleton bean declared with the EBean annotation, with no behaviour of its own.
 */
package com.welrario.log.ui.options.utils;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class PaypalPaymentsDelegate {
}
