/*
 * Abstract view binding for a license agreement screen. It exposes the accept and decline buttons,
 * the message text view and a LicenseAgreementContract view model, which the subclass finds and
 * binds.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.licenseAgreement.ui.LicenseAgreementContract;

public abstract class LicenseAgreementBinding extends ViewDataBinding {
  public final MaterialButton acceptButton;

  public final MaterialButton declineButton;

  public final TextView messageText;

  protected LicenseAgreementContract viewModel;

  protected LicenseAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton acceptButton, MaterialButton declineButton, View divider,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.messageText = messageText;
  }
}
