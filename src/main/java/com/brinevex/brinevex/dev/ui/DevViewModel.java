package com.brinevex.brinevex.dev.ui;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * Fragment that keeps a map which is emptied when its view is destroyed; the map is never created
 * here, so it may stay null.
 */
public final class DevViewModel extends Fragment {

  private HashMap cache;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearCache();
  }

  public void clearCache() {
    if (cache != null) cache.clear();
  }
}
