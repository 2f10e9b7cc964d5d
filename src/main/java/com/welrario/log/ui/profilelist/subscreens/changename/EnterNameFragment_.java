/*
 * Subclass that puts the annotations of EnterNameFragment into effect. onCreate loads the string
 * resources, the fragment arguments and the shared manager instances. onViewCreated triggers
 * onViewChanged, which finds the four views by id and then runs the two setup methods.
 * onDestroyView drops the view references again. The nested builder stores typeOfNetwork and pid
 * in an argument bundle, and onCreate reads that bundle back. For example,
 * builder().typeOfNetwork(1).pid(42).build() gives a screen titled with telegramName whose request
 * sends pid "42".
 */
package com.welrario.log.ui.profilelist.subscreens.changename;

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
import com.welrario.log.httprequests.apimethods.AddNicknameApiMethod_;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnterNameFragment_
        extends EnterNameFragment
        implements HasViews, OnViewChangedListener {

    public static final String PID_ARG = "PID_KEY";
    public static final String TYPE_OF_NETWORK_ARG = "TYPE_OF_SOCIAL_NETWORK";

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    /**
     * Registers this fragment with its own notifier while initialising, then restores the previous one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so strings, arguments and managers are in place before
        // any parent setup, and the listener registration goes to this fragment's notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null both before the view is created and after it is destroyed.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the fragment's layout when the superclass makes no view. It
        // passes false so that the fragment machinery attaches the view to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.enter_info_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent runs first and hides the keyboard, then the fields are cleared so stale views
        // are not kept. showLoad and hideLoad check getView() for this reason.
        super.onDestroyView();
        contentView_ = null;
        numberInputEditText = null;
        enterTitle = null;
        okProgressBar = null;
        confirmPidButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which is the case during onCreate.
        Resources resources_ = getActivity().getResources();

        OnViewChangedNotifier.registerOnViewChangedListener(this);
        telegramName = resources_.getString(R.string.telegramName);
        whatsappName = resources_.getString(R.string.whatsappName);
        nameHint = resources_.getString(R.string.nameHint);
        vkPidHint = resources_.getString(R.string.vkPidHint);
        okWithCapital = resources_.getString(R.string.okWithCapital);
        newName = resources_.getString(R.string.newName);
        injectFragmentArguments_();
        asyncManager = AsyncManager_.getInstance_(getActivity());
        addNicknameApiMethod = AddNicknameApiMethod_.getInstance_(getActivity());
        argManager = DefaultArgManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call fires onViewChanged, which binds the views and then runs the setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EnterNameFragment_.FragmentBuilder_ builder() {
        return new EnterNameFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        numberInputEditText = hasViews.internalFindViewById(R.id.numberInputEditText);
        enterTitle = hasViews.internalFindViewById(R.id.enterTitle);
        okProgressBar = hasViews.internalFindViewById(R.id.okProgressBar);
        confirmPidButton = hasViews.internalFindViewById(R.id.confirmPidButton);
        // Order matters: configureFragment sets up the input field and the layout before the click
        // handler is attached.
        configureFragment();
        setupConfirmPidButtonClicked();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A missing bundle or key leaves the field at 0. For typeOfNetwork, 0 means the newName
        // title.
        if (args != null) {
            if (args.containsKey(TYPE_OF_NETWORK_ARG)) {
                typeOfNetwork = args.getInt(TYPE_OF_NETWORK_ARG);
            }
            if (args.containsKey(PID_ARG)) {
                pid = args.getInt(PID_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, EnterNameFragment> {

        @Override
        public EnterNameFragment build() {
            EnterNameFragment_ fragment_ = new EnterNameFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public EnterNameFragment_.FragmentBuilder_ typeOfNetwork(int typeOfNetwork) {
            args.putInt(TYPE_OF_NETWORK_ARG, typeOfNetwork);
            return this;
        }

        public EnterNameFragment_.FragmentBuilder_ pid(int pid) {
            args.putInt(PID_ARG, pid);
            return this;
        }
    }
}
