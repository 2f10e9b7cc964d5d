/*
 * Subclass of ProfileListBottomSheetDialogFragment that copies the titleText, link and pid
 * arguments into the base fields and keeps the inflated root for id lookups. In onCreate, argument
 * injection runs inside init_ before super.onCreate, so the fields are set before any base
 * lifecycle code reads them. The builder writes the same three keys into the argument bundle and
 * creates this subclass, so the injection path always runs for fragments built this way.
 */
package com.welrario.log.ui.profilelist.subscreens.bottomsheetmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileListBottomSheetDialogFragment_
    extends ProfileListBottomSheetDialogFragment
    implements HasViews {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These keys must match both the builder setters and injectFragmentArguments_, or values will
     * not arrive.
     */
    public final static String PID_ARG = "pid";
    public final static String LINK_ARG = "link";
    public final static String TITLE_TEXT_ARG = "titleText";

    @Override
    @SuppressWarnings("all")
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only for the duration of init_ and super.onCreate,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created and after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the root so no views are kept after the hierarchy is gone.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileListBottomSheetDialogFragment_.FragmentBuilder_ builder() {
        return new ProfileListBottomSheetDialogFragment_.FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each field is set only when its key is present; a missing title or link stays null
            // and a missing pid stays 0.
            if (args_.containsKey(TITLE_TEXT_ARG)) {
                titleText = args_.getString(TITLE_TEXT_ARG);
            }
            if (args_.containsKey(LINK_ARG)) {
                link = args_.getString(LINK_ARG);
            }
            if (args_.containsKey(PID_ARG)) {
                pid = args_.getInt(PID_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProfileListBottomSheetDialogFragment_.FragmentBuilder_, ProfileListBottomSheetDialogFragment> {

        @Override
        public ProfileListBottomSheetDialogFragment build() {
            // Creates the subclass rather than the base class so argument injection runs in
            // onCreate.
            ProfileListBottomSheetDialogFragment_ fragment_ = new ProfileListBottomSheetDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter stores one argument and returns the builder for chaining, for example
         * builder().titleText(t).link(l).pid(3).build().
         */
        public ProfileListBottomSheetDialogFragment_.FragmentBuilder_ titleText(String titleText) {
            args.putString(TITLE_TEXT_ARG, titleText);
            return this;
        }

        public ProfileListBottomSheetDialogFragment_.FragmentBuilder_ link(String link) {
            args.putString(LINK_ARG, link);
            return this;
        }

        public ProfileListBottomSheetDialogFragment_.FragmentBuilder_ pid(int pid) {
            args.putInt(PID_ARG, pid);
            return this;
        }

    }

}
