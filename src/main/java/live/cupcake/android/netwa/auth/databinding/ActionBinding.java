/*
 * Abstract binding for a layout whose only view is a MaterialButton. It holds that button and two
 * bound variables, a SubscriptionClickListener in mModel and a SubscriptionProduct in mViewModel,
 * for the concrete binding to fill.
 */
package live.cupcake.android.netwa.auth.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.subscription.model.SubscriptionProduct;
import live.cupcake.android.netwa.subscription.adapter.SubscriptionClickListener;

public abstract class ActionBinding extends ViewDataBinding {

  public final MaterialButton button;

  protected SubscriptionClickListener mModel;
  protected SubscriptionProduct mViewModel;

  protected ActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
