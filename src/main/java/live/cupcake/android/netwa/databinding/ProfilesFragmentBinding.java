/*
 * Exposes the views of the profile list screen that callers use directly, the back and add
 * buttons, the title and the list. It also holds the TrackingProfilesActions object that the
 * subclass reads for clicks, refresh and LiveData state. The constructor takes the container and
 * toolbar background too, but keeps only these four views.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import live.cupcake.android.netwa.trackingProfiles.ui.TrackingProfilesActions;

public abstract class ProfilesFragmentBinding extends ViewDataBinding {
  public final ImageButton backButton;

  public final TextView title;

  public final RecyclerView profiles;

  public final ImageButton addButton;

  protected TrackingProfilesActions mViewModel;

  protected ProfilesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, TextView title, FrameLayout container, RecyclerView profiles,
      ImageButton addButton, View toolbarBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.title = title;
    this.profiles = profiles;
    this.addButton = addButton;
  }
}
