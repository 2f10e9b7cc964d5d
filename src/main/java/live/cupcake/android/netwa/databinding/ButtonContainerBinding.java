/*
 * Abstract view binding for a layout holding a close button and a frame container; it exposes the
 * close button and a BackRequestListener view model to the subclass that binds them.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.translucent.ui.BackRequestListener;

public abstract class ButtonContainerBinding extends ViewDataBinding {
  public final ImageButton closeButton;

  protected BackRequestListener viewModel;

  protected ButtonContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
  }
}
