/*
 * Maps layout resource ids to binding objects for the data binding library. A static table turns
 * each layout id from the imported R class into a local code from 1 to 17. The single-view
 * getDataBinder switches on that code, checks that the root view's tag equals the expected
 * "layout/<name>_0" string, and constructs the matching binding. Ids missing from the table yield
 * null, so the library can try the mappers listed by collectDependencies: the base adapters mapper
 * and FeatureDataBinderMapper. The table is filled once in the static initializer and only read
 * afterwards.
 */
package live.cupcake.android.netwa;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrario.log.R;

import java.util.ArrayList;
import java.util.List;

import live.cupcake.android.netwa.core.FeatureDataBinderMapper;
import live.cupcake.android.netwa.databinding.ActionItemBindingImpl;
import live.cupcake.android.netwa.databinding.ButtonContainerBindingImpl;
import live.cupcake.android.netwa.databinding.ChangeRingtoneBindingImpl;
import live.cupcake.android.netwa.databinding.DialogActionsBindingImpl;
import live.cupcake.android.netwa.databinding.DialogBindingImpl;
import live.cupcake.android.netwa.databinding.InputFormBindingImpl;
import live.cupcake.android.netwa.databinding.LicenseAgreementBindingImpl;
import live.cupcake.android.netwa.databinding.MessageInfoBindingImpl;
import live.cupcake.android.netwa.databinding.ProfilesFragmentBindingImpl;
import live.cupcake.android.netwa.databinding.RingtoneBindingImpl;
import live.cupcake.android.netwa.databinding.SettingsBindingImpl;
import live.cupcake.android.netwa.databinding.SoundSettingBindingImpl;
import live.cupcake.android.netwa.databinding.StatisticsFragmentBindingImpl;
import live.cupcake.android.netwa.databinding.SubscriptionsBindingImpl;
import live.cupcake.android.netwa.databinding.ThreeButtonsBindingImpl;
import live.cupcake.android.netwa.databinding.TrackingProfileBindingImpl;
import live.cupcake.android.netwa.databinding.TwoSwitchesBindingImpl;

public class AppDataBinderMapper extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key. The value 0
   * therefore means "not a layout of this mapper", and the > 0 checks in both getDataBinder
   * overloads depend on no code ever being 0.
   */
  private static final int LAYOUT_ERROR = 1;

  private static final int LAYOUT_EXCEPTION = 2;

  private static final int LAYOUT_INPUT = 3;

  private static final int LAYOUT_LICENSEAGREEMENT = 4;

  private static final int LAYOUT_PROMPT = 5;

  private static final int LAYOUT_REVOKE = 6;

  private static final int LAYOUT_SETTINGS = 7;

  private static final int LAYOUT_SOCIALNETWORK = 8;

  private static final int LAYOUT_STATISTICS = 9;

  private static final int LAYOUT_SUBSCRIPTION = 10;

  private static final int LAYOUT_SUBSCRIPTIONDEV = 11;

  private static final int LAYOUT_TRACKINGPROFILES = 12;

  private static final int LAYOUT_TRACKINGPROFILESCHANGERINGTONE = 13;

  private static final int LAYOUT_TRACKINGPROFILESCHANGERINGTONEITEM = 14;

  private static final int LAYOUT_TRACKINGPROFILESITEM = 15;

  private static final int LAYOUT_TRACKINGPROFILESMORE = 16;

  private static final int LAYOUT_TRANSLUCENT = 17;

  /**
   * The initial capacity of 17 equals the number of put calls below. The keys are resource ids,
   * and the values are the LAYOUT_ codes above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // For example, R.layout.error maps to code 1, and getDataBinder then builds a
    // MessageInfoBindingImpl. Binding class names do not follow layout names, so the switch cases
    // are the only link between them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error, LAYOUT_ERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exception, LAYOUT_EXCEPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input, LAYOUT_INPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.license_agreement, LAYOUT_LICENSEAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prompt, LAYOUT_PROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.revoke, LAYOUT_REVOKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings, LAYOUT_SETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_network, LAYOUT_SOCIALNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statistics, LAYOUT_STATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription, LAYOUT_SUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_dev, LAYOUT_SUBSCRIPTIONDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracking_profiles, LAYOUT_TRACKINGPROFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracking_profiles_change_ringtone, LAYOUT_TRACKINGPROFILESCHANGERINGTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracking_profiles_change_ringtone_item, LAYOUT_TRACKINGPROFILESCHANGERINGTONEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracking_profiles_item, LAYOUT_TRACKINGPROFILESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracking_profiles_more, LAYOUT_TRACKINGPROFILESMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.translucent, LAYOUT_TRANSLUCENT);
  }

  /**
   * Dependent mappers are consulted for layouts this mapper returns null for.
   * FeatureDataBinderMapper lists the same base adapters mapper, so it is reachable through more
   * than one path.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new FeatureDataBinderMapper());
    return result;
  }

  /**
   * Trace for R.layout.prompt: the lookup gives 5, the tag must be exactly "layout/prompt_0", and
   * the result is a new DialogBindingImpl. An id not in the table gives 0, skips the block and
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other
      // mappers' layouts are never touched. A known layout with no tag fails at once instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so no case falls through. A code present in the table
      // but lacking a case would reach the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ERROR: {
          // equals is called on the literal, so a tag that is not a String simply fails to match.
          // It then ends in the exception below, with its toString in the message.
          if ("layout/error_0".equals(tag)) {
            return new MessageInfoBindingImpl(bindingComponent, view);
          }
          // A wrong tag throws instead of returning null, so a layout known here is never passed
          // on to the dependent mappers.
          throw new IllegalArgumentException("The tag for error is invalid. Received: " + tag);
        }
        case  LAYOUT_EXCEPTION: {
          if ("layout/exception_0".equals(tag)) {
            return new DialogActionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for exception is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUT: {
          if ("layout/input_0".equals(tag)) {
            return new InputFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for input is invalid. Received: " + tag);
        }
        case  LAYOUT_LICENSEAGREEMENT: {
          if ("layout/license_agreement_0".equals(tag)) {
            return new LicenseAgreementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for license_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMPT: {
          if ("layout/prompt_0".equals(tag)) {
            return new DialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_REVOKE: {
          if ("layout/revoke_0".equals(tag)) {
            return new ActionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for revoke is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGS: {
          if ("layout/settings_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings is invalid. Received: " + tag);
        }
        // The social_network layout builds ThreeButtonsBindingImpl. Likewise subscription_dev,
        // tracking_profiles_more and translucent map to bindings with unrelated names, so check
        // the switch before renaming either side.
        case  LAYOUT_SOCIALNETWORK: {
          if ("layout/social_network_0".equals(tag)) {
            return new ThreeButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for social_network is invalid. Received: " + tag);
        }
        case  LAYOUT_STATISTICS: {
          if ("layout/statistics_0".equals(tag)) {
            return new StatisticsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTION: {
          if ("layout/subscription_0".equals(tag)) {
            return new SubscriptionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONDEV: {
          if ("layout/subscription_dev_0".equals(tag)) {
            return new TwoSwitchesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subscription_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKINGPROFILES: {
          if ("layout/tracking_profiles_0".equals(tag)) {
            return new ProfilesFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tracking_profiles is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKINGPROFILESCHANGERINGTONE: {
          if ("layout/tracking_profiles_change_ringtone_0".equals(tag)) {
            return new ChangeRingtoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tracking_profiles_change_ringtone is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKINGPROFILESCHANGERINGTONEITEM: {
          if ("layout/tracking_profiles_change_ringtone_item_0".equals(tag)) {
            return new RingtoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tracking_profiles_change_ringtone_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKINGPROFILESITEM: {
          if ("layout/tracking_profiles_item_0".equals(tag)) {
            return new TrackingProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tracking_profiles_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKINGPROFILESMORE: {
          if ("layout/tracking_profiles_more_0".equals(tag)) {
            return new SoundSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tracking_profiles_more is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSLUCENT: {
          if ("layout/translucent_0".equals(tag)) {
            return new ButtonContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for translucent is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from the table.
    return null;
  }

  /**
   * Overload for layouts with several root views. A null or empty array returns null before any
   * lookup. Otherwise only views[0] supplies the tag, and a missing tag on a known layout still
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every known layout with a tag falls through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * No tag or variable name is looked up by name in this app, so neither table is kept here.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, including null, since the argument is never read.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id.
    return null;
  }
}
