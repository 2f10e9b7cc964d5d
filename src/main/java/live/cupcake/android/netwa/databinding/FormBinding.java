/*
 * Abstract binding for an input form. It exposes the submit button, progress bar, input field and
 * message view as public fields, and holds the InputScreen in viewModel for a concrete binding to
 * read.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.input.ui.InputScreen;

public abstract class FormBinding extends ViewDataBinding {

  public final MaterialButton submitButton;
  public final ProgressBar progressBar;
  public final EditText inputField;
  public final TextView messageView;

  /**
   * This field is protected, so only subclasses and classes in this package can set or read it.
   */
  protected InputScreen viewModel;

  protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, ProgressBar progressBar, EditText inputField,
      TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.progressBar = progressBar;
    this.inputField = inputField;
    this.messageView = messageView;
  }
}
