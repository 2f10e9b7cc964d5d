/*
 * Hosts a stack of child fragments in an inner container over a translucent background, acting as
 * a FragmentHost. showFragment waits until the fragment is attached. It then adds the first child
 * without animation, or replaces the current child with slide animations and a back-stack entry,
 * so goBack returns to the previous child. Back presses go to the current child when it implements
 * OnBackPressedListener. The close button asks the router to exit, and a tap on the background
 * hides the keyboard. Each child transaction is dropped once the child manager's state is saved.
 */
package com.welrario.log.ui.profilelist.subscreens.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrario.log.R;
import com.welrario.log.ui.common.Utils;
import com.welrario.log.ui.profilelist.router.Router;
import com.welrario.log.ui.profilelist.router.RouterUtilsKt;
import com.welrario.log.ui.profilelist.subscreens.common.listeners.OnBackPressedListener;

import org.androidannotations.annotations.EFragment;

import timber.log.Timber;

@EFragment
public class TranslucentFragment extends Fragment implements FragmentHost {
    public static final String TRANSLUCENT_FRAGMENT_TAG = "translucent_fragment";

    public final static String SHOW_CLOSE_BUTTON_KEY = "SHOW_CLOSE_BUTTON_KEY";
    /**
     * True between onAttach and onDetach; runOnAttach reads it to choose between running an action
     * now and storing it.
     */
    private boolean isAttached = false;

    View closeDialogButton;
    View transcluentBackground;

    /**
     * Holds a single pending action, so a later deferred call replaces an earlier one that has not
     * run yet.
     */
    @Nullable
    private Runnable doOnAttach;

    /**
     * Read from the arguments in onCreate; stays false when there are no arguments or the key is
     * absent.
     */
    boolean showCloseButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            showCloseButton = args.getBoolean(SHOW_CLOSE_BUTTON_KEY, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_translucent, container, false);

        closeDialogButton = rootView.findViewById(R.id.closeDialogButton);
        // Tapping the close button exits through the router rather than touching the child stack
        // directly.
        closeDialogButton.setOnClickListener(view -> closeAddProfileDialogClicked());

        transcluentBackground = rootView.findViewById(R.id.transcluent_background);
        transcluentBackground.setOnClickListener(v -> hideKeyboardOnClick());

        // Runs after closeDialogButton is found, because init sets that button's visibility.
        init(rootView);
        return rootView;
    }

    void closeAddProfileDialogClicked() {
        Router router = RouterUtilsKt.getRouter(this);
        // exit is only called when a router is found; otherwise the tap does nothing.
        if (router != null) {
            router.exit();
        }
    }

    void hideKeyboardOnClick() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Utils.hideKeyboard(activity);
        }
    }

    /**
     * Initializing some of fragment graphic element
     *
     * @param rootView - rootView of this fragment
     */
    void init(View rootView) {
        //If we should show close button then showing it
        if (showCloseButton) {
            closeDialogButton.setVisibility(View.VISIBLE);
        } else {
            closeDialogButton.setVisibility(View.GONE);
        }
        //Pin the top of the inner container to the top of the parent
        ConstraintLayout currentLayout = (ConstraintLayout) rootView;
        if (currentLayout != null) {
            ConstraintSet set = new ConstraintSet();
            // clone copies the layout's existing constraints, so only the inner container's top
            // constraint is replaced, with a zero margin.
            set.clone(currentLayout);
            set.connect(R.id.inner_container, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP, 0);
            set.applyTo(currentLayout);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;

        if (doOnAttach != null) {
            doOnAttach.run();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        isAttached = false;
    }

    /**
     * Showing first fragment
     * @param fragment showing fragment
     */
    private void showInitialFragment(@NonNull Fragment fragment) {
        // Committing after the state is saved would throw IllegalStateException, so the request is
        // silently dropped instead.
        if (!getChildFragmentManager().isStateSaved()) {
            getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.no_animation, R.anim.no_animation)
                .add(R.id.inner_container, fragment, null)
                .commit();
        }
    }

    /**
     * Showing next fragment
     *
     * @param fragment showing fragment
     */
    private void showNextFragment(@NonNull Fragment fragment) {
        if (!getChildFragmentManager().isStateSaved()) {
            // The four animations are enter, exit, pop-enter and pop-exit, so going back slides in
            // the opposite direction.
            getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.add_fragment_slide_in_right,
                        R.anim.add_fragment_slide_out_left,
                        R.anim.add_fragment_slide_in_left,
                        R.anim.add_fragment_slide_out_right)
                .replace(R.id.inner_container, fragment)
                .addToBackStack(null)
                .commit();
        }
    }

    @Override
    public void onClose() {
        if (!getChildFragmentManager().isStateSaved()) {
            // Removes the visible child without animation; back-stack entries are left untouched.
            Fragment current = getCurrentFragment();

            if (current != null) {
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.no_animation, R.anim.no_animation)
                        .remove(current)
                        .commit();
            }
        }
    }

    /**
     * Asks the child fragment manager for the fragment in the inner container
     *
     * @return most current fragment
     */
    @Nullable
    private Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.inner_container);
    }

    @Override
    public void showFragment(Fragment fragment) {
        // Deferred until this fragment is attached
        runOnAttach(() -> {
          Timber.tag("LoadedFragments").d("---START---");

            // Debug log of every child fragment currently held by the child manager.
            for (Fragment f : getChildFragmentManager().getFragments()) {
                Timber.tag("LoadedFragments").d(f.toString());
            }

            Timber.tag("LoadedFragments").d("---END---");

            // An empty container means this is the first child; any later child is stacked on top
            // of it.
            if (getCurrentFragment() == null) {
                showInitialFragment(fragment);
            } else {
                showNextFragment(fragment);
            }
        });
    }

    @Override
    public FragmentManager getParentFragmentManager() {
        // Returns the manager this fragment was added to.
        return getFragmentManager();
    }

    @Override
    public boolean onBackPressed() {
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.inner_container);

        // Returns false when there is no child or the child does not handle back presses, leaving
        // the press to the caller.
        if (currentFragment instanceof OnBackPressedListener) {
            return ((OnBackPressedListener) currentFragment).onBackPressed();
        }

        return false;
    }

    @Override
    public void goBack() {
        if (!getChildFragmentManager().isStateSaved()) {
            // popBackStack is asynchronous, and it does nothing when only the initial child is
            // present.
            getChildFragmentManager().popBackStack();
        }
    }

    /**
     * When detached, a null runnable clears any pending action; when attached, a null runnable is
     * ignored.
     */
    private void runOnAttach(@Nullable Runnable runnable) {
        if (!isAttached) {
            doOnAttach = runnable;
        } else if (runnable != null) {
            runnable.run();
        }
    }

    public static TranslucentFragment newInstance(boolean showCloseButton) {
        // Builds the plain class; the annotated subclass is created through
        // TranslucentFragment_.builder().
        TranslucentFragment fragment = new TranslucentFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_CLOSE_BUTTON_KEY, showCloseButton);
        fragment.setArguments(args);
        return fragment;
    }
}
