/*
 * Abstract view binding that holds a row's label text view and action button, plus a RevokeView
 * view model that the subclass reads while binding. The subclass supplies the views from the
 * inflated layout and does all of the binding work.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.revoke.ui.RevokeView;

public abstract class ActionItemBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final TextView labelText;

  protected RevokeView viewModel;

  protected ActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText, MaterialButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.actionButton = actionButton;
  }
}
