/*
 * Screen where the user types an identifier for the chosen network, a phone number for Telegram
 * and WhatsApp or free text for VK, and confirms it to add a profile. Confirm checks the text,
 * shows a spinner and runs the network-specific add request through asyncManager. AddReceiver then
 * hides the spinner and, on success, stores the returned pid. For Telegram and WhatsApp it then
 * opens the change-name screen; for VK it notifies the activity and exits. typeOfNetwork arrives
 * as a fragment argument and selects the texts, the input type and the request. The Command field
 * repeats the request on run and hides loading on finish.
 */
package com.welrario.log.ui.profilelist.subscreens.enternumber;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrario.log.R;
import com.welrario.log.async.asynccommand.RetrofitCommand;
import com.welrario.log.async.asyncui.AsyncFragment;
import live.cupcake.android.utils.view.KeyboardUtils;
import com.welrario.log.httprequests.apimethods.AgreementMethod;
import com.welrario.log.httprequests.apimethods.addmethod.AddTGApiMethod;
import com.welrario.log.httprequests.apimethods.addmethod.AddVKApiMethod;
import com.welrario.log.httprequests.apimethods.addmethod.AddWAApiMethod;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager;
import com.welrario.log.httprequests.callbacks.ServerError;
import com.welrario.log.httprequests.callbacks.ServerResponseCallback;
import com.welrario.log.httprequests.mappedobjects.addprofile.AddProfile;
import com.welrario.log.ui.common.DebouncedOnClickListener;
import com.welrario.log.ui.common.command.Command;
import com.welrario.log.ui.common.loadingpage.Loadable;
import com.welrario.log.ui.profilelist.ProfileListActivity;
import com.welrario.log.ui.profilelist.listeners.OnContentChangedListener;
import com.welrario.log.ui.profilelist.router.Router;
import com.welrario.log.ui.profilelist.router.RouterUtilsKt;
import com.welrario.log.ui.profilelist.subscreens.common.SocialNetworkType;
import com.welrario.log.ui.profilelist.subscreens.common.listeners.OnBackPressedListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.enter_info_fragment)
public class EnterNumberFragment extends AsyncFragment implements Loadable, OnBackPressedListener {
    /**
     * Bundle key for the network type; EnterNumberFragment_ reads the same string through its
     * TYPE_OF_NETWORK_ARG constant.
     */
    public static final String TYPE_OF_SOCIAL_NETWORK = "TYPE_OF_SOCIAL_NETWORK";
    public static final String PID_KEY = "PID_KEY";
    /**
     * Filled from the string resources of the same names before the view exists; okWithCapital
     * restores the confirm label after loading ends.
     */
    @StringRes
    String telegramPid, whatsuppPid, vkcomPid, pidHint, vkPidHint, okWithCapital;
    @Bean
    AddTGApiMethod addTGApiMethod;
    @Bean
    AddWAApiMethod addWAApiMethod;
    @Bean
    AddVKApiMethod addVKApiMethod;
    @Bean
    AgreementMethod agreementMethod;
    @Bean
    DefaultArgManager argManager;
    /**
     * One of the SocialNetworkType constants. It stays UNKNOWN (0) when the argument is missing;
     * then no title is set and no request is started.
     */
    @FragmentArg(TYPE_OF_SOCIAL_NETWORK)
    @SocialNetworkType
    int typeOfNetwork;
    @ViewById
    Button confirmPidButton;
    @ViewById
    EditText numberInputEditText;
    @ViewById
    TextView enterTitle;
    @ViewById
    ProgressBar okProgressBar;
    /**
     * Profile id from the last successful add response, forwarded to the change-name screen.
     */
    private int pid;
    /**
     * Cleared only on the non-VK success path, so moving to the change-name screen skips the
     * keyboard hide in onDestroyView and onDestroy.
     */
    private boolean shouldHideKeyboardOnDestroyView = true;

    /**
     * run repeats the add request and finish hides the loading state; AddReceiver calls finish on
     * both success and failure.
     */
    Command command = new Command() {
        @Override
        public void run() {
            requestAddProfile();
        }

        @Override
        public void finish() {
            hideLoad();
        }
    };
    
    @Nullable
    private OnContentChangedListener getProfilesListScreenContentChangedListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof OnContentChangedListener) {
            return (OnContentChangedListener) activity;
        }
        return null;
    }

    @AfterViews
    void configFragment() {
        setTextsForFragment(typeOfNetwork);
        setInputType(typeOfNetwork);
        KeyboardUtils.showKeyboard(numberInputEditText);
        setupAnimation();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setGravityPortrait();
        } else {
            setGravityLandscape();
        }
    }

    /**
     * Pushes the form down by a third of the screen height; for example, a 1920 px tall display
     * gives 640 px of top padding.
     */
    private void setGravityPortrait() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        getView().findViewById(R.id.enter_info_container).setPadding(0, height / 3, 0, 0);
    }
    private void setGravityLandscape() {
        // In landscape, focus is kept on the input by requesting it back whenever it is lost. The
        // null check covers the listener firing after onDestroyView has cleared the field.
        numberInputEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && numberInputEditText != null) {
                numberInputEditText.requestFocus();
            }
        });
        getView().findViewById(R.id.enter_info_container).setPadding(0, 0, 0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setGravityPortrait();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setGravityLandscape();
        }
    }

    private void setupAnimation() {
        // Enables animation of size changes on the root view's existing LayoutTransition; this is
        // skipped when there is no root view yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewGroup container = (ViewGroup) getView();
            if (container != null) {
                LayoutTransition transition = container.getLayoutTransition();
                transition.enableTransitionType(LayoutTransition.CHANGING);
            }
        }
    }

    private void setTextsForFragment(@SocialNetworkType int typeOfSocialNetwork) {
        // VK gets its own hint, and every other type, UNKNOWN included, gets the generic pid hint.
        if (typeOfSocialNetwork == SocialNetworkType.VKCOM) {
            numberInputEditText.setHint(vkPidHint);
        } else {
            numberInputEditText.setHint(pidHint);
        }
        setTitleForPidFragment(typeOfSocialNetwork);
    }

    private void setInputType(@SocialNetworkType int typeOfSocialNetwork) {
        // VK ids are entered as free text; all other types get the phone keypad.
        if (typeOfSocialNetwork == SocialNetworkType.VKCOM) {
            numberInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            numberInputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    private void setTitleForPidFragment(@SocialNetworkType int typeOfSocialNetwork) {
        switch (typeOfSocialNetwork) {
            case SocialNetworkType.TELEGRAM:
                enterTitle.setText(telegramPid);
                break;
            case SocialNetworkType.WHATSAPP:
                enterTitle.setText(whatsuppPid);
                break;
            case SocialNetworkType.VKCOM:
                enterTitle.setText(vkcomPid);
                break;
            default:
                break;
        }
    }

    @AfterViews
    void showPrompt() {
        // Only WhatsApp shows a prompt, passed 500 and the ENTER_CORRECT_NUMBER key; the cast
        // requires the host to be ProfileListActivity.
        if (typeOfNetwork == SocialNetworkType.WHATSAPP) {
            //noinspection ConstantConditions
            ((ProfileListActivity) getActivity()).getPromptManager().showPrompts(500, new String[]{"ENTER_CORRECT_NUMBER"});
        }
    }

    @AfterViews
    void setupConfirmPidButtonClicked() {
        // Clicks go through DebouncedOnClickListener with interval 500 instead of calling
        // requestAddProfile directly.
        confirmPidButton.setOnClickListener(new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                String result = numberInputEditText.getText().toString();
                // Empty text, or text starting with a space, shows the error dialog instead. For
                // example, " 123" is rejected, while "123 " is accepted and sent unchanged.
                if (!result.isEmpty() && !result.startsWith(" ")) {
                    requestAddProfile();
                } else {
                    Context context = getContext();
                    if (context != null) {
                        showInputEmptyDialog(context);
                    }
                }
            }
        });
    }

    /**
     * Show an alert informing that number input is empty
     *
     * @param context         {@link Context} of the {@link AlertDialog}
     */
    private void showInputEmptyDialog(@NonNull Context context) {
        new AlertDialog.Builder(context)
                .setPositiveButton(android.R.string.ok, null)
                .setTitle(R.string.error)
                .setMessage(R.string.error_number_empty)
                .create()
                .show();
    }

    /**
     * The loading state is shown first. Callbacks are then set on all three API methods, though
     * only the one matching typeOfNetwork is run.
     */
    private void requestAddProfile() {
        showLoad();
        addTGApiMethod.setServerResponseCallback(new AddReceiver(getActivity()).setLoadable(this));
        addWAApiMethod.setServerResponseCallback(new AddReceiver(getActivity()).setLoadable(this));
        addVKApiMethod.setServerResponseCallback(new AddReceiver(getActivity()).setLoadable(this));

        // Arguments must be set before the command is built. acceptedAgreement is always "1", and
        // profileId is the raw input text.
        argManager.setArgs("acceptedAgreement", "1");
        argManager.setArgs("profileId", numberInputEditText.getText().toString());
        switch (typeOfNetwork) {
            case SocialNetworkType.TELEGRAM:
                asyncManager.addAndRun(new RetrofitCommand(addTGApiMethod, argManager));
                break;
            case SocialNetworkType.WHATSAPP:
                asyncManager.addAndRun(new RetrofitCommand(addWAApiMethod, argManager));
                break;
            case SocialNetworkType.VKCOM:
                asyncManager.addAndRun(new RetrofitCommand(addVKApiMethod, argManager));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the spinner and blanks and disables the button, so no second submit can start until
     * removeLoading runs.
     */
    private void showLoading() {
        okProgressBar.setVisibility(View.VISIBLE);
        confirmPidButton.setText("");
        confirmPidButton.setEnabled(false);
    }

    private void removeLoading() {
        okProgressBar.setVisibility(View.GONE);
        confirmPidButton.setText(okWithCapital);
        confirmPidButton.setEnabled(true);
    }

    private void processResponse() {
        // Non-VK adds continue to the change-name screen with the new pid. For VK, the activity is
        // told the screen changed, and the router then exits.
        if (typeOfNetwork != SocialNetworkType.VKCOM) {
            shouldHideKeyboardOnDestroyView = false;
            Router router = RouterUtilsKt.getRouter(this);
            if (router != null) {
                router.openChangeNameScreen(pid, typeOfNetwork);
            }
        } else {
            OnContentChangedListener onContentChangedListener = getProfilesListScreenContentChangedListener();
            if (onContentChangedListener != null) {
                onContentChangedListener.onScreenUpdated(true);
            }
            Router router = RouterUtilsKt.getRouter(this);
            if (router != null) {
                router.exit();
            }
        }
    }

    @Override
    public void showLoad() {
        // Skips view updates when no view exists, since onDestroyView clears the view fields these
        // helpers use.
        if (getView() != null) {
            showLoading();
        }
    }

    @Override
    public void hideLoad() {
        // Same guard as showLoad, so a late finish after the view is gone does nothing.
        if (getView() != null) {
            removeLoading();
        }
    }

    @Override
    public void onLoadHided() {
    }

    @Override
    public Command getLoadableCommand() {
        return command;
    }

    private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }

    private class AddReceiver extends ServerResponseCallback<AddProfile> {
        /**
         * A new receiver is made per request. finish runs before the pid is read, so loading stops
         * before any navigation, and failures only stop loading.
         */
        AddReceiver(Context context) {
            super(context);
        }

        @Override
        public void onResponse(AddProfile response) {
            command.finish();
            pid = response.getPid();
            processResponse();
        }

        @Override
        protected void onFailure(ServerError error) {
            command.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled once the view is gone; the keyboard is hidden unless the
        // change-name path cleared the flag.
        asyncManager.cancelAllCommands();
        if (shouldHideKeyboardOnDestroyView) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                KeyboardUtils.hideKeyboard(activity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the keyboard hide at destruction; getActivity may already return null here,
        // which the check covers.
        if (shouldHideKeyboardOnDestroyView) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                KeyboardUtils.hideKeyboard(activity);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        Router router = RouterUtilsKt.getRouter(this);
        if (router != null) {
            router.goBack();
        }
        return true;
    }
}
