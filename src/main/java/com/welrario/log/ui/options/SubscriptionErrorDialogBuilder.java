/*
 * Fluent builder for error dialogs that offer Retry, Next, both or neither. Title and message
 * setters pass straight through to the wrapped AlertDialog.Builder. Button flags and listeners are
 * held in fields until build chooses the button layout from the two flags, attaches the cancel
 * listener and creates the dialog.
 */
package com.welrario.log.ui.options;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.welrario.log.R;

public class SubscriptionErrorDialogBuilder {

    @NonNull
    private Context context;

    /**
     * Both start false, so build without either setter gives a single OK button.
     */
    private boolean showRetryButton = false;
    private boolean showNextButton  = false;

    /**
     * May stay null; a button with a null listener still closes the dialog but runs no callback.
     */
    private DialogInterface.OnClickListener retryListener;
    private DialogInterface.OnClickListener onNextListener;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Created once; each setter and build call configures this same builder.
     */
    private final AlertDialog.Builder builder;


    public SubscriptionErrorDialogBuilder(@NonNull Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public SubscriptionErrorDialogBuilder setTitle(@StringRes int resId) {
        builder.setTitle(resId);
        return this;
    }

    public SubscriptionErrorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public SubscriptionErrorDialogBuilder setMessage(@StringRes int resId) {
        builder.setMessage(resId);
        return this;
    }

    public SubscriptionErrorDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public SubscriptionErrorDialogBuilder setOnNextListener(
            DialogInterface.OnClickListener onNextListener) {
        this.onNextListener = onNextListener;
        return this;
    }

    public SubscriptionErrorDialogBuilder setOnRetryListener(
            DialogInterface.OnClickListener retryListener) {
        this.retryListener = retryListener;
        return this;
    }

    public SubscriptionErrorDialogBuilder setOnCancelListener(
            DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public SubscriptionErrorDialogBuilder setShowRetryButton(boolean showRetry) {
        this.showRetryButton = showRetry;
        return this;
    }

    public SubscriptionErrorDialogBuilder setShowNextButton(boolean showNext) {
        this.showNextButton = showNext;
        return this;
    }

    public Dialog build() {
        // Neither flag: a single OK that cancels, which also triggers cancelListener.
        if (!showRetryButton && !showNextButton) {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.cancel());

        } else if (showRetryButton && !showNextButton) {
            // Retry only: Retry is positive and Cancel neutral.
            builder.setPositiveButton(R.string.retryButton, retryListener);
            builder.setNeutralButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());

        } else if (!showRetryButton && showNextButton) {
            // Next only: Next is positive and Cancel neutral.
            builder.setPositiveButton(R.string.nextButton, onNextListener);
            builder.setNeutralButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());

        } else if (showRetryButton && showNextButton) {
            // Both: three buttons, with Cancel neutral, Retry negative and Next positive.
            builder.setNeutralButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());
            builder.setNegativeButton(R.string.retryButton, retryListener );
            builder.setPositiveButton(R.string.nextButton, onNextListener);
        }

        // Set on every path, so Back and each Cancel or OK button that calls cancel() reach the
        // same listener; null leaves cancellation without a callback.
        builder.setOnCancelListener(cancelListener);
        return builder.create();
    }
}
