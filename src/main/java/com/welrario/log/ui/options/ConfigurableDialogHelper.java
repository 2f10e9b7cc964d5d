/*
 * Builds and shows a purchase warning dialog from a configuration object, choosing a dialog style
 * when the next button should be red. Only the positive button is wired to the caller's listener,
 * and the returned dialog is already showing.
 */
package com.welrario.log.ui.options;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welrario.log.R;
import com.welrario.log.httprequests.mappedobjects.subscriptions.WarningBeforePurchaseWireframe;

public class ConfigurableDialogHelper {
    public static AlertDialog buildDialogByConfiguration(
            Context context, WarningBeforePurchaseWireframe warning, DialogInterface.OnClickListener buyButtonListener) {

        AlertDialog dialog;
        if (warning.isNextButtonRed()) {
            dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).create();
        } else {
            dialog = new AlertDialog.Builder(context).create();
        }

        dialog.setTitle(warning.getHeader());
        dialog.setMessage(warning.getMessage());
        // With a null listener, the cancel button just dismisses the dialog.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, warning.getCancelButtonText(), (DialogInterface.OnClickListener) null);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, warning.getNextButtonText(), buyButtonListener);
        dialog.show();
        return dialog;
    }
}
