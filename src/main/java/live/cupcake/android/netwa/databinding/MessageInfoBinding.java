/*
 * Abstract binding for a message info layout; its constructor takes three text views and declares
 * no fields or variables.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MessageInfoBinding extends ViewDataBinding {


  protected MessageInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hash, TextView id, TextView messageInfo) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
