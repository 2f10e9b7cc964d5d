/*
 * Abstract binding for one ringtone row. It exposes the title TextView and holds the Ringtone
 * shown there, plus the RingtoneSelectListener in mViewModel that receives the selection.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone;
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter.RingtoneSelectListener;

public abstract class RingtoneBinding extends ViewDataBinding {

  public final TextView titleView;

  protected RingtoneSelectListener mViewModel;
  protected Ringtone mRingtone;

  protected RingtoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
