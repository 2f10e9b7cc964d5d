/*
 * Subclass that carries out EnterNumberFragment's annotations. In onCreate, init_ loads the string
 * resources, reads typeOfNetwork from the arguments and fetches the async manager, arg manager and
 * API method beans, all before super.onCreate. After onViewCreated the notifier calls
 * onViewChanged, which looks up the four views and then runs the three AfterViews methods in
 * declaration order. onDestroyView clears the view fields, and FragmentBuilder_ builds an instance
 * carrying the network type argument.
 */
package com.welrario.log.ui.profilelist.subscreens.enternumber;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrario.log.R;
import com.welrario.log.async.AsyncManager_;
import com.welrario.log.httprequests.apimethods.AgreementMethod_;
import com.welrario.log.httprequests.apimethods.addmethod.AddTGApiMethod_;
import com.welrario.log.httprequests.apimethods.addmethod.AddVKApiMethod_;
import com.welrario.log.httprequests.apimethods.addmethod.AddWAApiMethod_;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.ui.profilelist.subscreens.common.SocialNetworkType;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnterNumberFragment_ extends EnterNumberFragment implements HasViews, OnViewChangedListener {

    public static final String TYPE_OF_NETWORK_ARG = "TYPE_OF_SOCIAL_NETWORK";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and super.onCreate so registration
        // lands on this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no content view is held, before onCreateView and after onDestroyView.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent takes precedence; otherwise the declared layout is inflated
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.enter_info_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All bound views are dropped so the old hierarchy can be released; showLoad and hideLoad
        // check getView before touching them.
        contentView_ = null;
        confirmPidButton = null;
        numberInputEditText = null;
        enterTitle = null;
        okProgressBar = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Relies on getActivity, so the fragment must be attached when onCreate runs.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        telegramPid = resources_.getString(R.string.telegramPid);
        whatsuppPid = resources_.getString(R.string.whatsuppPid);
        vkcomPid = resources_.getString(R.string.vkcomPid);
        pidHint = resources_.getString(R.string.pidHint);
        vkPidHint = resources_.getString(R.string.vkPidHint);
        okWithCapital = resources_.getString(R.string.okWithCapital);
        // Arguments are read before the beans are fetched; with no bundle or no key, typeOfNetwork
        // keeps its default 0, which is UNKNOWN.
        injectFragmentArguments_();
        asyncManager = AsyncManager_.getInstance_(getActivity());
        argManager = DefaultArgManager_.getInstance_(getActivity());
        addTGApiMethod = AddTGApiMethod_.getInstance_(getActivity());
        addWAApiMethod = AddWAApiMethod_.getInstance_(getActivity());
        addVKApiMethod = AddVKApiMethod_.getInstance_(getActivity());
        agreementMethod = AgreementMethod_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are bound before the three AfterViews calls below, which dereference them.
        confirmPidButton = (Button) hasViews.internalFindViewById(R.id.confirmPidButton);
        numberInputEditText = (EditText) hasViews.internalFindViewById(R.id.numberInputEditText);
        enterTitle = (TextView) hasViews.internalFindViewById(R.id.enterTitle);
        okProgressBar = (ProgressBar) hasViews.internalFindViewById(R.id.okProgressBar);
        configFragment();
        showPrompt();
        setupConfirmPidButtonClicked();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        if (args_ != null) {
            // This key string equals TYPE_OF_SOCIAL_NETWORK in the parent class, so both constants
            // address the same argument.
            if (args_.containsKey(TYPE_OF_NETWORK_ARG)) {
                typeOfNetwork = args_.getInt(TYPE_OF_NETWORK_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, EnterNumberFragment> {

        @Override
        public EnterNumberFragment build() {
            // Returns the subclass so the wiring above is active; a plain EnterNumberFragment
            // would have no beans, resources or views filled in.
            EnterNumberFragment_ fragment_ = new EnterNumberFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


        /**
         * Stores the network type under TYPE_OF_NETWORK_ARG; for example,
         * typeOfNetwork(SocialNetworkType.VKCOM) puts 3, which init_ later reads back into
         * typeOfNetwork.
         */
        public FragmentBuilder_ typeOfNetwork(@SocialNetworkType int typeOfSocialNetwork) {
            args.putInt(TYPE_OF_NETWORK_ARG, typeOfSocialNetwork);
            return this;
        }
    }
}
