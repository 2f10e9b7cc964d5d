/*
 * Holds the views of the ringtone-change layout that callers use directly, the category button and
 * the ringtone list, plus the listener the binding calls on clicks. The concrete subclass fills
 * these from the inflated view tree.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.RingtoneChangeListener;
import live.cupcake.android.netwa.trackingProfiles.ui.recycler.ClippedBackgroundRecyclerView;

public abstract class ChangeRingtoneBinding extends ViewDataBinding {
  public final MaterialButton categoryButton;

  public final ClippedBackgroundRecyclerView ringtoneList;

  protected RingtoneChangeListener mViewModel;

  protected ChangeRingtoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton categoryButton, ClippedBackgroundRecyclerView ringtoneList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryButton = categoryButton;
    this.ringtoneList = ringtoneList;
  }
}
