/*
 * Abstract view binding that holds four text views of an item layout (change-sound, copy, info and
 * title) for a subclass to supply; it declares no view-model variable.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding extends ViewDataBinding {
  public final TextView changeSoundText;

  public final TextView copyText;

  public final TextView infoText;

  public final TextView titleText;

  /**
   * The divider view is accepted here alongside the text views, in the same order the subclass
   * passes its slots.
   */
  protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changeSoundText, TextView copyText, View divider, TextView infoText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeSoundText = changeSoundText;
    this.copyText = copyText;
    this.infoText = infoText;
    this.titleText = titleText;
  }
}
