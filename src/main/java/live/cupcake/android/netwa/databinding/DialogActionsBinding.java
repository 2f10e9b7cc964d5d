/*
 * Abstract binding for a dialog's action row. It exposes two ConstraintLayout Groups and their
 * MaterialButtons, for the action and dismiss controls, as public fields, and declares no bound
 * variables.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogActionsBinding extends ViewDataBinding {

  public final Group action;
  public final MaterialButton actionButton;
  public final Group dismiss;
  public final MaterialButton dismissButton;

  protected DialogActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group actionGroup, MaterialButton actionButton, View actionDivider, Group dismissGroup,
      MaterialButton dismissButton, View dismissDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    // The group parameters are stored under the shorter field names action and dismiss.
    this.action = actionGroup;
    this.actionButton = actionButton;
    this.dismiss = dismissGroup;
    this.dismissButton = dismissButton;
  }
}
