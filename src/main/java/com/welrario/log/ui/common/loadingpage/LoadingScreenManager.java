package com.welrario.log.ui.common.loadingpage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Shows a loading page in a screen's placeholder and takes it away again; a Loadable screen then
 * gets onLoadHided.
 */
@EBean
public class LoadingScreenManager {

    private static final String LOADING_FRAGMENT_TAG = "loading_fragment";

    @RootContext
    FragmentActivity activity;

    public void getFragmentContext(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The page fills the placeholder, which lies over the root's content, and takes its touches.
     */
    public void addLoadingFragment(@IdRes int placeholderId, @IdRes int rootViewId) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(LOADING_FRAGMENT_TAG) != null) return;
        manager.beginTransaction()
                .add(placeholderId, new LoadingFragment(), LOADING_FRAGMENT_TAG)
                .commitNowAllowingStateLoss();
    }

    public void closeLoadingFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment loadingFragment = manager.findFragmentByTag(LOADING_FRAGMENT_TAG);
        if (loadingFragment == null) return;
        manager.beginTransaction().remove(loadingFragment).commitNowAllowingStateLoss();
        if (activity instanceof Loadable) {
            ((Loadable) activity).onLoadHided();
        }
    }

    public static class LoadingFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout page = new FrameLayout(inflater.getContext());
            page.setClickable(true);
            page.addView(new ProgressBar(inflater.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return page;
        }
    }
}
