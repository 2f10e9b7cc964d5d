/*
 * Subclass of TranslucentFragment that keeps its inflated root for id lookups and notifies view
 * listeners under the AndroidAnnotations HasViews contract. onCreate makes its own notifier the
 * current one only while init_ and super.onCreate run, then restores the previous notifier.
 * onViewCreated later fires that notifier with this fragment. The builder creates this subclass
 * with the builder's arguments.
 */
package com.welrario.log.ui.profilelist.subscreens.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TranslucentFragment_
    extends TranslucentFragment
    implements HasViews {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    @SuppressWarnings("all")
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because the root is only held
        // between those calls.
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
        // Drops the root so views are not held after the view hierarchy is destroyed.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TranslucentFragment_.FragmentBuilder_ builder() {
        return new TranslucentFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unused")
    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TranslucentFragment_.FragmentBuilder_, TranslucentFragment> {

        @Override
        public TranslucentFragment build() {
            TranslucentFragment_ fragment_ = new TranslucentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
