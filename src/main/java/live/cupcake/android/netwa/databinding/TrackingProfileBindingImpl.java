/*
 * Fills one tracking profile row from a TrackingProfile and routes its clicks and push switch
 * changes to a TrackingProfileListener. mapBindings collects twelve slots, with the menu id
 * supplying slot 11. setProfile marks bit 0x1 and setListener marks bit 0x2. executeBindings
 * rewrites the profile views under mask 0x5, attaches the four click dispatchers under 0x4, and
 * rebinds the switch callback under 0x7, since that callback needs both variables. Each dispatcher
 * carries its own id, and onViewClick switches on that id to pick a listener method, reading
 * mListener and mProfile at click time.
 */
package live.cupcake.android.netwa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrario.log.R;

import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile;
import live.cupcake.android.netwa.trackingProfiles.ui.recycler.TrackingProfileListener;

public class TrackingProfileBindingImpl extends TrackingProfileBinding implements ViewClickDispatcher.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The view with this id goes to slot 11, which the constructor passes as the rootLayout
    // argument.
    sViewsWithIds.put(R.id.menu, 11);
  }
  private final android.view.View.OnClickListener mCallback7;
  private final android.view.View.OnClickListener mCallback6;
  private final android.view.View.OnClickListener mCallback5;
  private final android.view.View.OnClickListener mCallback4;

  public TrackingProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
    // There are twelve slots, 0 to 11, and slot 0 is the SwipeLayout root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private TrackingProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (com.google.android.material.button.MaterialButton) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.google.android.material.button.MaterialButton) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (com.daimajia.swipe.SwipeLayout) bindings[0]
        );
    this.avatarView.setTag(null);
    this.deleteButton.setTag(null);
    this.nameView.setTag(null);
    this.pushSwitch.setTag(null);
    this.lastOnlineView.setTag(null);
    this.callButton.setTag(null);
    this.profileIdView.setTag(null);
    this.actionLayout.setTag(null);
    this.menuButton.setTag(null);
    this.statusView.setTag(null);
    this.swipeLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new ViewClickDispatcher(this, 4);
    mCallback6 = new ViewClickDispatcher(this, 1);
    mCallback5 = new ViewClickDispatcher(this, 3);
    mCallback4 = new ViewClickDispatcher(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 lies in all three masks, 0x4, 0x5 and 0x7, so the first pass fills every view
        // and attaches every listener, including the switch callback.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids are plain numbers, 2 for the profile and 1 for the listener, and any other id returns
    // false.
    if (2 == variableId) {
      setProfile((TrackingProfile) variable);
    }
    else if (1 == variableId) {
      setListener((TrackingProfileListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(TrackingProfileListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // Bit 0x2 is outside mask 0x5, so a new listener leaves the image and texts alone and only
      // rebinds the switch callback under mask 0x7.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public void setProfile(TrackingProfile Profile) {
    this.mProfile = Profile;
    synchronized(this) {
      // Bit 0x1 falls in both 0x5 and 0x7, so every profile view is rewritten and the switch
      // callback receives the new profile.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public final void onViewClick(int viewId , View callbackArg_0) {
    // Each case reads both fields again and skips the call when no listener is set, while a null
    // profile is passed on as it is. An id outside 1 to 4 matches no case and does nothing.
    switch(viewId) {
      case 1: {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;
        // listener
        TrackingProfileListener listener1 = mListener;
        // profile
        TrackingProfile profile1 = mProfile;



        listenerJavaLangObjectNull1 = (listener1) != (null);
        if (listenerJavaLangObjectNull1) {




          listener1.onProfileClicked(profile1);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;
        // profile
        TrackingProfile profile1 = mProfile;
        // listener
        TrackingProfileListener listener1 = mListener;



        listenerJavaLangObjectNull1 = (listener1) != (null);
        if (listenerJavaLangObjectNull1) {




          listener1.onEditClicked(profile1);
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;
        // listener
        TrackingProfileListener listener1 = mListener;
        // profile
        TrackingProfile profile1 = mProfile;



        listenerJavaLangObjectNull1 = (listener1) != (null);
        if (listenerJavaLangObjectNull1) {




          listener1.onRingtoneClicked(profile1);
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;
        // listener
        TrackingProfileListener listener1 = mListener;
        // profile
        TrackingProfile profile1 = mProfile;



        listenerJavaLangObjectNull1 = (listener1) != (null);
        if (listenerJavaLangObjectNull1) {




          listener1.onDeleteClicked(profile1);
        }
        break;
      }
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then clearing under the lock keeps any bit set by a concurrent setter for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String profileSocialNetworkToString = null;
    java.lang.String profileAvatar = null;
    java.lang.Enum<?> profileSocialNetwork = null;
    boolean profilePushNotificationEnabled = false;
    live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile profile = mProfile;
    kotlin.jvm.functions.Function3 listenerCheckChangeListener = null;
    java.lang.String profileProfileId = null;
    int profileOnlineStatusColor = 0;
    java.lang.String profileName = null;
    java.lang.String profileLastOnlinePrettified = null;
    live.cupcake.android.netwa.trackingProfiles.ui.recycler.TrackingProfileListener listener = mListener;

    if ((dirtyFlags & 0x7L) != 0) {
        // For example, after setListener alone the flags are 0x2, so this block is skipped. The
        // profile locals keep their defaults, which is harmless because the 0x5 write block below
        // is skipped as well.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null profile leaves each value at its default: null strings, false for the
                // switch, and 0 for the colour.
                if (profile != null) {
                    // read profile.avatar
                    profileAvatar = profile.getAvatar();
                    // read profile.socialNetwork
                    profileSocialNetwork = profile.getSocialNetwork();
                    // read profile.isPushNotificationEnabled()
                    profilePushNotificationEnabled = profile.isPushNotificationEnabled();
                    // read profile.profileId
                    profileProfileId = profile.getProfileId();
                    // read profile.name
                    profileName = profile.getName();
                    // read profile.onlineStatusColor
                    profileOnlineStatusColor = profile.getOnlineStatusColor();
                    // read profile.lastOnlinePrettified
                    profileLastOnlinePrettified = profile.getLastOnlinePrettified();
                }


                // The social network is shown as its toString text, and a null value stays null.
                if (profileSocialNetwork != null) {
                    // read profile.socialNetwork.toString()
                    profileSocialNetworkToString = profileSocialNetwork.toString();
                }
        }




        // This is read whenever either variable changed, because the switch binding at the end
        // takes both.
        if (listener != null) {
          // read listener.getCheckChangeListener()
          listenerCheckChangeListener = listener.getCheckChangeListener();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

      live.cupcake.android.netwa.binding.BindingAdapters.loadImage(this.avatarView, profileAvatar);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, profileProfileId);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pushSwitch, profilePushNotificationEnabled);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastOnlineView, profileLastOnlinePrettified);
      // The colour is an int taken straight from the profile; a null profile gives 0, which is a
      // fully transparent colour.
      this.lastOnlineView.setTextColor(profileOnlineStatusColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileIdView, profileName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, profileSocialNetworkToString);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // The dispatchers are fixed objects that read the variables only when clicked, so they are
      // attached only on a full rebind.
      this.deleteButton.setOnClickListener(mCallback5);
      this.callButton.setOnClickListener(mCallback6);
      this.actionLayout.setOnClickListener(mCallback7);
      this.menuButton.setOnClickListener(mCallback4);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // This runs on any change to either variable. It hands the listener's callback and the
      // current profile, either of which may be null, to BindingAdapters.setOnCheckedListener.
      live.cupcake.android.netwa.binding.BindingAdapters.setOnCheckedListener(this.pushSwitch, listenerCheckChangeListener, profile);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): profile
      flag 1 (0x2L): listener
      flag 2 (0x4L): all bindings
    flag mapping end*/
}
