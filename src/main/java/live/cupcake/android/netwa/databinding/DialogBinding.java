/*
 * Abstract view binding that exposes a dialog's icon, message, OK button and title views as
 * fields; it declares no view-model variable, so the subclass only has to locate the views.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView messageText;

  public final MaterialButton okButton;

  public final TextView titleText;

  protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView messageText, MaterialButton okButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.messageText = messageText;
    this.okButton = okButton;
    this.titleText = titleText;
  }
}
