/*
 * Maps two layout ids, taken from LayoutIds, to bindings in the auth databinding package. It uses
 * the same scheme as the app mapper: a local code from the table, then a check of the root view's
 * tag, then construction of the binding. An id it does not know yields null, after which its only
 * dependency, the base adapters mapper, may be consulted. AppDataBinderMapper lists this mapper
 * among its dependencies.
 */
package live.cupcake.android.netwa.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import live.cupcake.android.netwa.auth.databinding.ActionBindingImpl;
import live.cupcake.android.netwa.auth.databinding.AuthButtonBindingImpl;

public class FeatureDataBinderMapper extends androidx.databinding.DataBinderMapper {

  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and the > 0 checks
   * rely on that.
   */
  private static final int LAYOUT_AUTH = 1;

  private static final int LAYOUT_SUBSCRIPTIONITEM = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.auth, LAYOUT_AUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.subscription_item, LAYOUT_SUBSCRIPTIONITEM);
  }

  /**
   * Dependencies are consulted when this mapper returns null. Capacity 1 matches the one entry.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Trace: LayoutIds.auth gives 1, and a tag of exactly "layout/auth_0" yields
    // AuthButtonBindingImpl. Any other tag throws IllegalArgumentException, and an unknown id
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AUTH: {
          if ("layout/auth_0".equals(tag)) {
            return new AuthButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auth is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONITEM: {
          if ("layout/subscription_item_0".equals(tag)) {
            return new ActionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subscription_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked, after the null and empty array cases have
      // already returned null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No cases, so this overload always ends in null unless the tag is missing.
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
    // Returns 0 for any tag, null included, since the argument is never read.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
