/*
 * Abstract binding for one tracking profile row held in a SwipeLayout. It exposes the avatar, text
 * views, push switch, action layout and buttons as public fields. It also holds the
 * TrackingProfile being shown and the TrackingProfileListener that receives the row's actions.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile;
import live.cupcake.android.netwa.trackingProfiles.ui.recycler.TrackingProfileListener;

public abstract class TrackingProfileBinding extends ViewDataBinding {

  public final ImageView avatarView;
  public final MaterialButton deleteButton;
  public final TextView nameView;
  public final SwitchMaterial pushSwitch;
  public final TextView lastOnlineView;
  public final MaterialButton callButton;
  public final TextView profileIdView;
  public final ConstraintLayout actionLayout;
  public final MaterialButton menuButton;
  public final TextView statusView;
  public final SwipeLayout swipeLayout;

  /**
   * The concrete binding reads this both when it fills the views and when it forwards a click or a
   * switch change.
   */
  protected TrackingProfile mProfile;
  /**
   * This receives the row's click callbacks and also supplies the callback bound to the push
   * switch.
   */
  protected TrackingProfileListener mListener;

  protected TrackingProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, MaterialButton deleteButton, TextView nameView,
      SwitchMaterial pushSwitch, TextView lastOnlineView, ConstraintLayout rootLayout,
      MaterialButton callButton, TextView profileIdView, ConstraintLayout actionLayout,
      MaterialButton menuButton, TextView statusView, SwipeLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only the views passed in are kept; the constructor does no lookup of its own.
    this.avatarView = avatarView;
    this.deleteButton = deleteButton;
    this.nameView = nameView;
    this.pushSwitch = pushSwitch;
    this.lastOnlineView = lastOnlineView;
    this.callButton = callButton;
    this.profileIdView = profileIdView;
    this.actionLayout = actionLayout;
    this.menuButton = menuButton;
    this.statusView = statusView;
    this.swipeLayout = swipeLayout;
  }
}
