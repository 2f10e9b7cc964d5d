/*
 * Abstract view binding for a settings screen that exposes a back button and six option buttons,
 * together with a SettingsActions view model, for the subclass to wire up.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.settings.ui.SettingsActions;

public abstract class SettingsBinding extends ViewDataBinding {
  public final MaterialButton optionFiveButton;

  public final MaterialButton optionFourButton;

  public final ImageButton backButton;

  public final MaterialButton dev;

  public final MaterialButton optionSevenButton;

  public final MaterialButton optionSixButton;

  public final MaterialButton optionThreeButton;

  protected SettingsActions viewModel;

  /**
   * The parameter order does not match the field order, so each argument must be matched to its
   * parameter name.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton optionFiveButton, MaterialButton optionFourButton,
      ImageButton backButton, FrameLayout container, MaterialButton optionOneButton,
      MaterialButton optionSevenButton, MaterialButton optionSixButton,
      MaterialButton optionThreeButton,
      View toolbarBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionFiveButton = optionFiveButton;
    this.optionFourButton = optionFourButton;
    this.backButton = backButton;
    // The optionOneButton argument is held in the field dev; code that wants option one uses dev.
    this.dev = optionOneButton;
    this.optionSevenButton = optionSevenButton;
    this.optionSixButton = optionSixButton;
    this.optionThreeButton = optionThreeButton;
  }
}
