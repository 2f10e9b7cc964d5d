/*
 * Abstract binding for an auth button layout. It exposes the MaterialButton and holds the AuthView
 * variable, which the concrete binding reads for loading state and clicks.
 */
package live.cupcake.android.netwa.auth.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.core.auth.ui.AuthView;

public abstract class AuthButtonBinding extends ViewDataBinding {

  public final MaterialButton button;

  protected AuthView mViewModel;

  protected AuthButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
