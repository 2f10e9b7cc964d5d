/*
 * Contract for a container that shows fragments in sequence, steps back, closes content and
 * forwards back presses.
 */
package com.welrario.log.ui.profilelist.subscreens.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welrario.log.ui.profilelist.subscreens.common.listeners.OnBackPressedListener;

public interface FragmentHost extends OnBackPressedListener {

  void showFragment(Fragment fragment);

  FragmentManager getParentFragmentManager();

  void goBack();

  void onClose();
}
