/*
 * Checked exception with a fixed message for a purchase that fails verification.
 */
package com.welrario.log.billing;

public class PurchaseVerificationException
  extends Exception
{
  public PurchaseVerificationException()
  {
    super("Purchase verification failed.");
  }
}
