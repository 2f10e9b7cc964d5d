/*
 * Wires the annotated fragment to its injected beans and views. onCreate swaps in this instance's
 * notifier so that init_ registers the fragment as a listener and fetches each bean as a
 * per-activity instance. onCreateView keeps the inflated view, and onViewCreated fires the
 * notifier, which binds the annotated views and runs the setup methods. onDestroyView clears the
 * view references, and the nested builder creates this subclass so that the injection takes
 * effect.
 */
package com.welrario.log.ui.options.license;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrario.log.R;
import com.welrario.log.async.AsyncManager_;
import com.welrario.log.common.init.licenseAgreement.LicenseAgreementManager_;
import com.welrario.log.httprequests.apimethods.AgreementMethod_;
import com.welrario.log.httprequests.apimethods.DeleteAllApiMethod_;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManagerImpl_;
import com.welrario.log.ui.prompts.utils.PromptManager_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RevokeLicenseFragment_
        extends RevokeLicenseFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while onCreate runs; firing it in onViewCreated triggers
     * view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this instance's notifier
        // is installed for the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so bindings made at those
        // times are null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the fragment layout when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_translucent, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to views from the destroyed hierarchy; they are bound again on the
        // next onViewChanged.
        contentView_ = null;
        acceptLicenseButton = null;
        agreementSwitch = null;
        agreementText = null;
        agreementTextContainer = null;
        deleteAllButtton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Beans are looked up through the activity attached at onCreate.
        asyncManager = AsyncManager_.getInstance_(getActivity());
        argManager = DefaultArgManager_.getInstance_(getActivity());
        agreementMethod = AgreementMethod_.getInstance_(getActivity());
        licenseAgreementManager = LicenseAgreementManager_.getInstance_(getActivity());
        deleteAllMethod = DeleteAllApiMethod_.getInstance_(getActivity());
        promptManager = PromptManager_.getInstance_(getActivity());
        notificationChannelsManager = NotificationChannelsManagerImpl_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the bindings only once the view exists, so internalFindViewById can find the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        acceptLicenseButton = hasViews.internalFindViewById(R.id.acceptLicenseButton);
        agreementSwitch = hasViews.internalFindViewById(R.id.agreementSwitch);
        agreementText = hasViews.internalFindViewById(R.id.agreementText);
        agreementTextContainer = hasViews.internalFindViewById(R.id.agreementTextContainer);
        deleteAllButtton = hasViews.internalFindViewById(R.id.deleteAllBtn);
        // initUi itself calls initAgreementLoading, so the permission and user check runs from
        // both calls.
        initUi();
        initAgreementLoading();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, RevokeLicenseFragment> {

        @Override
        public RevokeLicenseFragment build() {
            // Creating the subclass rather than the annotated base is what makes injection and
            // view binding happen.
            RevokeLicenseFragment_ fragment_ = new RevokeLicenseFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
