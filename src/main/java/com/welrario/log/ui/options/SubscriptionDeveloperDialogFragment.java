/*
 * Dialog whose switches and count fields pick which billing steps to force to fail (auth, purchase
 * submission, restore, consumption) and how many times. newInstance stores an optional state in
 * the arguments; onCreateDialog inflates the layout and fills it through initUi. When the user
 * presses OK, saveMenuState reads the controls back into a new state, and that state goes to the
 * host through OnDeveloperMenuInteractor. The host reference is captured in onAttach and cleared
 * in onDetach.
 */
package com.welrario.log.ui.options;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.welrario.log.R;

public class SubscriptionDeveloperDialogFragment extends DialogFragment {

    /**
     * Argument key shared by newInstance and onCreateDialog.
     */
    private static final String SCREEN_STATE = "SCREEN_STATE";

    /**
     * Host callback; non-null only between onAttach and onDetach.
     */
    private OnDeveloperMenuInteractor interactor = null;


    public static SubscriptionDeveloperDialogFragment newInstance(SubscriptionDeveloperMenuState state) {
        SubscriptionDeveloperDialogFragment fragment = new SubscriptionDeveloperDialogFragment();
        // A null state leaves the fragment without arguments, so the controls keep their layout
        // defaults.
        if (state != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(SCREEN_STATE, state);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking here makes a host that does not implement the interface fail at attach time
        // rather than when OK is pressed.
        if (context instanceof OnDeveloperMenuInteractor) {
            interactor = (OnDeveloperMenuInteractor) context;
        } else {
            throw new IllegalArgumentException("Parent activity must " +
                    "implement OnDeveloperMenuInteractor interface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the dialog holds no activity reference after detach.
        interactor = null;
    }

    @SuppressLint("InflateParams")
    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog supplies the container; getActivity is
        // non-null here since the fragment is attached.
        View devMenuContent = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.dialog_subscription_dev_menu, null, false);

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(devMenuContent)
                .setTitle("Developer console")
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                    // The lambda reuses the inflated view, so the values read are whatever the
                    // user left in the controls.
                    interactor.onSettingsChanged(saveMenuState(devMenuContent));
                })
                .create();

        // Arguments are absent when newInstance received null, giving a null state.
        SubscriptionDeveloperMenuState state = getArguments() == null ? null :
                (SubscriptionDeveloperMenuState) getArguments().getParcelable(SCREEN_STATE);
        initUi(devMenuContent, state);

        return dialog;
    }

    @SuppressLint("SetTextI18n")
    private void initUi(View content, @Nullable SubscriptionDeveloperMenuState state) {
        Switch failAuthSwitch = content.findViewById(R.id.switchFailAuth);
        Switch failSubmissionSwitch = content.findViewById(R.id.switchFailSubmission);
        Switch failRestoreSwitch = content.findViewById(R.id.switchFailRestore);
        Switch failConsumeSwitch = content.findViewById(R.id.switchFailConsume);
        EditText timesFailAuthInput = content.findViewById(R.id.timesFailAuth);
        EditText timesFailSubmitInput = content.findViewById(R.id.timesFailSubmit);
        EditText timesFailRestoreInput = content.findViewById(R.id.timesFailRestore);
        EditText timesFailConsumeInput = content.findViewById(R.id.timesFailConsume);

        // With no state the controls are left untouched.
        if (state != null) {
            failAuthSwitch.setChecked(state.isFailAuth());
            failSubmissionSwitch.setChecked(state.isFailPurchaseSubmission());
            failRestoreSwitch.setChecked(state.isFailPurchaseRestore());
            failConsumeSwitch.setChecked(state.isFailConsumption());

            // Counts are written as decimal text, the form saveMenuState parses back, e.g. 3
            // becomes "3".
            timesFailAuthInput.setText(Integer.toString(state.getFailAuthTimes()));
            timesFailSubmitInput.setText(Integer.toString(state.getFailPurchaseSubmissionTimes()));
            timesFailRestoreInput.setText(Integer.toString(state.getFailPurchaseRestoreTimes()));
            timesFailConsumeInput.setText(Integer.toString(state.getFailConsumptionTimes()));
        }
    }

    /**
     * Builds a new state from the controls; each count goes through Integer.parseInt, so empty or
     * non-numeric text throws NumberFormatException from the OK click.
     */
    private SubscriptionDeveloperMenuState saveMenuState(View content) {
        Switch failAuthSwitch = content.findViewById(R.id.switchFailAuth);
        Switch failSubmissionSwitch = content.findViewById(R.id.switchFailSubmission);
        Switch failRestoreSwitch = content.findViewById(R.id.switchFailRestore);
        Switch failConsumeSwitch = content.findViewById(R.id.switchFailConsume);
        EditText timesFailAuthInput = content.findViewById(R.id.timesFailAuth);
        EditText timesFailSubmitInput = content.findViewById(R.id.timesFailSubmit);
        EditText timesFailRestoreInput = content.findViewById(R.id.timesFailRestore);
        EditText timesFailConsumeInput = content.findViewById(R.id.timesFailConsume);

        // Starts from class defaults, but every field is then overwritten from the controls.
        SubscriptionDeveloperMenuState state = new SubscriptionDeveloperMenuState();
        state.setFailAuth(failAuthSwitch.isChecked());
        state.setFailPurchaseSubmission(failSubmissionSwitch.isChecked());
        state.setFailPurchaseRestore(failRestoreSwitch.isChecked());
        state.setFailConsumption(failConsumeSwitch.isChecked());

        state.setFailAuthTimes(Integer.parseInt(timesFailAuthInput.getText().toString()));
        state.setFailPurchaseSubmissionTimes(
                Integer.parseInt(timesFailSubmitInput.getText().toString()));
        state.setFailPurchaseRestoreTimes(
                Integer.parseInt(timesFailRestoreInput.getText().toString()));
        state.setFailConsumptionTimes(
                Integer.parseInt(timesFailConsumeInput.getText().toString()));

        return state;
    }


    /**
     * Must be implemented by the host activity; receives the state built on OK.
     */
    public interface OnDeveloperMenuInteractor {
        void onSettingsChanged(SubscriptionDeveloperMenuState state);
    }
}
