/*
 * Subclass of AcceptLicenseFragment that fills its async and license-agreement manager fields,
 * supplies a default layout and runs the parent's UI setup once the view exists. During onCreate,
 * this fragment's own notifier is made the current one, so the listener registration in init_
 * attaches to it. onViewCreated then fires that notifier, which calls back onViewChanged, and that
 * runs initUi followed by initAgreementLoading. The nested builder creates this subclass and hands
 * it the builder's arguments.
 */
package com.welrario.log.ui.profilelist.subscreens.licenseagreement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrario.log.R;
import com.welrario.log.async.AsyncManager_;
import com.welrario.log.common.init.licenseAgreement.LicenseAgreementManager_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AcceptLicenseFragment_
    extends AcceptLicenseFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so only this fragment's setup
        // uses onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so both manager fields are already set when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView, because contentView_ is
        // unset then.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view takes precedence; the license layout is inflated only when the parent
        // returns null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_accept_license_agreement, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes later view lookups return null instead of reaching into a
        // destroyed hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        asyncManager = AsyncManager_.getInstance_(getActivity());
        licenseAgreementManager = LicenseAgreementManager_.getInstance_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's own onViewCreated, so initUi and initAgreementLoading see a
        // fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initUi();
        initAgreementLoading();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AcceptLicenseFragment>
    {


        @Override
        public AcceptLicenseFragment build() {
            AcceptLicenseFragment_ fragment_ = new AcceptLicenseFragment_();
            // The arguments gathered on the builder become the fragment's arguments bundle.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
