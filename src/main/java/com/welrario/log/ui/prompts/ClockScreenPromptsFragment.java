/*
 * Steps the user through the children of mainView one tap at a time and then closes itself. A
 * single counter, shared by every tap, records which child is showing. Each tap hides that child
 * and shows the next one. The tap after the last child clears the fullscreen window flag and
 * removes the fragment. Rotating to landscape removes the fragment at once. init is wired as the
 * after-views hook, so it runs once mainView has been bound.
 */
package com.welrario.log.ui.prompts;

import android.content.res.Configuration;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welrario.log.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_clock_screen_prompts)
public class ClockScreenPromptsFragment extends Fragment {

    @ViewById
    ViewGroup mainView;
    /**
     * Index of the child that is currently showing. It starts at 0, and each tap advances it
     * through getAndIncrement; nothing resets it while the fragment lives.
     */
    private AtomicInteger current = new AtomicInteger(0);

    @AfterViews
    void init() {
        // Each tap shows the next child; after the last one the prompts are closed
        mainView.setOnClickListener((View v) -> {
            int index = current.getAndIncrement();
            // With three children, the taps at indices 0 and 1 switch to children 1 and 2. The tap
            // at index 2 fails 2 < 2 and closes the prompts.
            if (index < mainView.getChildCount() - 1) {
                mainView.getChildAt(index).setVisibility(View.GONE);
                mainView.getChildAt(index + 1).setVisibility(View.VISIBLE);
            } else {
                // The window leaves fullscreen before the prompts go away, so the screen
                // underneath shows normally.
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                removeItself();
            }
        });
    }

    public void removeItself() {
        // The four animations are enter, exit, pop enter and pop exit. commitAllowingStateLoss
        // lets the removal go through even after the activity has saved its state, but then the
        // removal may not survive a restore.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_bottom,
                        R.anim.slide_out_top)
                .remove(ClockScreenPromptsFragment.this)
                .commitAllowingStateLoss();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleOrientation(newConfig.orientation);
    }

    private void handleOrientation(int orientation) {
        // Portrait and other orientations keep the prompts; only landscape dismisses them.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            removeItself();
        }
    }
}
