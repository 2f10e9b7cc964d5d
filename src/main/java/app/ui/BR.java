/*
 * Constant ids for the bindings and item variables of row layouts.
 */
package app.ui;

/**
 * Binding variable ids of the recycler rows, as the databinding compiler would generate them.
 */
public class BR {
  public static final int bindings = 1;

  public static final int item = 2;
}
