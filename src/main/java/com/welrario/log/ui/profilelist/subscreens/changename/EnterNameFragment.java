/*
 * Shows a screen where the user types a new nickname, checks it, and sends it with a profile id to
 * the server, showing a spinner in the confirm button while the request runs. The fragment
 * argument picks the title text, and the screen orientation decides the container padding. When
 * the views are bound, the fragment fills in the texts, opens the keyboard and attaches the click
 * handler. The inner receiver handles the server reply: success tells the activity that content
 * changed and leaves the screen through the router, while failure only restores the button. The
 * shared `command` lets loading code outside this class retry or finish the request.
 */
package com.welrario.log.ui.profilelist.subscreens.changename;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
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
import com.welrario.log.httprequests.apimethods.AddNicknameApiMethod;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager;
import com.welrario.log.httprequests.callbacks.ServerError;
import com.welrario.log.httprequests.callbacks.ServerResponseCallback;
import com.welrario.log.httprequests.mappedobjects.addnickname.AddNickname;
import com.welrario.log.ui.common.DebouncedOnClickListener;
import com.welrario.log.ui.common.command.Command;
import com.welrario.log.ui.common.loadingpage.Loadable;
import com.welrario.log.ui.profilelist.listeners.OnContentChangedListener;
import com.welrario.log.ui.profilelist.router.Router;
import com.welrario.log.ui.profilelist.router.RouterUtilsKt;
import com.welrario.log.ui.profilelist.subscreens.common.listeners.OnBackPressedListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.enter_info_fragment)
public class EnterNameFragment extends AsyncFragment implements Loadable, OnBackPressedListener {

    @ViewById
    EditText numberInputEditText;

    @ViewById
    TextView enterTitle;

    @ViewById
    ProgressBar okProgressBar;

    @ViewById
    Button confirmPidButton;

    @Bean
    AddNicknameApiMethod addNicknameApiMethod;

    @Bean
    DefaultArgManager argManager;

    @FragmentArg("TYPE_OF_SOCIAL_NETWORK")
    int typeOfNetwork;

    @FragmentArg("PID_KEY")
    int pid;

    @StringRes
    String telegramName;

    @StringRes
    String whatsappName;

    @StringRes
    String nameHint;

    @StringRes
    String vkPidHint;

    @StringRes
    String okWithCapital;

    @StringRes
    String newName;

    /**
     * Handed out through getLoadableCommand: run() sends the same nickname request again, and
     * finish() restores the confirm button after a reply.
     */
    Command command = new Command() {
        @Override
        public void run() {
            requestAddNickname();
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


    /**
     * Runs after the view fields are bound. The texts are set before the keyboard opens, and the
     * padding is chosen from the orientation the screen is in at that moment.
     */
    @AfterViews
    void configureFragment() {
        setTextsForFragment(typeOfNetwork);
        setInputType();
        KeyboardUtils.showKeyboard(numberInputEditText);
        setupAnimation();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setGravityPortrait();
        } else {
            setGravityLandscape();
        }
    }

    /**
     * Pushes the content down by a third of the display height, for example 640 px of top padding
     * on a display 1920 px tall.
     */
    private void setGravityPortrait() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        getView().findViewById(R.id.enter_info_container).setPadding(0, height / 3, 0, 0);
    }

    private void setGravityLandscape() {
        // In landscape the field takes focus back whenever it loses it, so it stays the input
        // target. The null check covers the field after the view is destroyed.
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
        // Orientations that are neither portrait nor landscape leave the current padding as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setGravityPortrait();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setGravityLandscape();
        }
    }

    private void setInputType() {
        numberInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void setTextsForFragment(int typeOfNetwork) {
        numberInputEditText.setHint(nameHint);
        setTitleForNameFragment(typeOfNetwork);
    }

    /**
     * Value 0 shows newName, 1 shows telegramName and 2 shows whatsappName. Any other value keeps
     * whatever title the layout already has.
     */
    private void setTitleForNameFragment(int typeOfNetwork) {
        switch (typeOfNetwork) {
            case 0:
                enterTitle.setText(newName);
                break;
            case 1:
                enterTitle.setText(telegramName);
                break;
            case 2:
                enterTitle.setText(whatsappName);
                break;
        }
    }


    private void setupAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewGroup parent = (ViewGroup) getView();
            if (parent != null) {
                parent.getLayoutTransition()
                        .enableTransitionType(LayoutTransition.CHANGING);
            }
        }

    }

    /**
     * Runs after configureFragment when the views are bound, so the field exists when a click is
     * handled.
     */
    @AfterViews
    void setupConfirmPidButtonClicked() {
        confirmPidButton.setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                String name = numberInputEditText.getText().toString();
                // Rejects an empty name or one with a leading space: " bob" opens the error
                // dialog, while "bob " is sent as typed.
                if (!name.isEmpty() && !name.startsWith(" ")) {
                    requestAddNickname();
                } else {
                    showInputEmptyDialog();
                }
            }
        });
    }

    private void showInputEmptyDialog() {
        new AlertDialog.Builder(getContext())
                .setPositiveButton(android.R.string.ok, null)
                .setTitle(R.string.error)
                .setMessage(R.string.error_name_empy)
                .create().show();

    }

    /**
     * Creates a new receiver for each request and sets this fragment as its Loadable. Then it puts
     * the pid (as a string) and the current field text into the shared arg manager and hands both
     * to asyncManager as one RetrofitCommand.
     */
    private void requestAddNickname() {
        showLoad();
        addNicknameApiMethod.setServerResponseCallback(new AddNicknameReceiver(getActivity())
                .setLoadable(this));
        String nicknameString = numberInputEditText.getText().toString();
        argManager.setArgs("pid", String.valueOf(pid));
        argManager.setArgs("nickname", nicknameString);
        asyncManager.addAndRun(new RetrofitCommand(addNicknameApiMethod, argManager));
    }


    private void showLoading() {
        okProgressBar.setVisibility(View.VISIBLE);
        // The button text is cleared and the button disabled so the progress bar shows in its
        // place and a second request can't start.
        confirmPidButton.setText("");
        confirmPidButton.setEnabled(false);
    }

    private void removeLoading() {
        okProgressBar.setVisibility(View.GONE);
        confirmPidButton.setText(okWithCapital);
        confirmPidButton.setEnabled(true);
    }

    @Override
    public void showLoad() {
        // A reply can arrive after the view is destroyed, when the view fields are null. The
        // getView() check skips the UI update in that case.
        if (getView() != null) {
            showLoading();
        }
    }

    @Override
    public void hideLoad() {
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

    private class AddNicknameReceiver extends ServerResponseCallback<AddNickname> {

        AddNicknameReceiver(Context context) {
            super(context);
        }

        @Override
        public void onResponse(AddNickname addNickname) {
            // Restores the button first, then the activity's listener (if it implements
            // OnContentChangedListener) gets true, and the router leaves this screen.
            command.finish();
            OnContentChangedListener listener = getProfilesListScreenContentChangedListener();
            if (listener != null) {
                listener.onScreenUpdated(true);
            }
            Router router = RouterUtilsKt.getRouter(EnterNameFragment.this);
            if (router != null) {
                router.exit();
            }
        }

        @Override
        protected void onFailure(ServerError error) {
            // On failure only the button is restored. The typed name stays, so the user can try
            // again.
            command.finish();
        }


    }

    @Override
    public boolean onBackPressed() {
        Router router = RouterUtilsKt.getRouter(this);
        if (router != null) {
            router.exit();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard that configureFragment opened, provided the fragment is still
        // attached to an activity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity);
        }
    }
}
