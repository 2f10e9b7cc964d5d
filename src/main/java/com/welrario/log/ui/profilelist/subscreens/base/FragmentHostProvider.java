/*
 * Supplies and closes a FragmentHost, reports whether one exists, and exposes a fragment manager
 * for dialogs.
 */
package com.welrario.log.ui.profilelist.subscreens.base;

import androidx.fragment.app.FragmentManager;

public interface FragmentHostProvider {
  FragmentHost getFragmentHost(boolean hideStartAnimation);

  void closeFragmentHost();

  boolean isFragmentHostExists();

  FragmentManager getDialogManager();
}
