/*
 * Builds an AlertDialog from the configuration's context and the error's title and message, adds
 * the buttons the configuration allows, and shows it at once.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.display.displayers;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavDeepLinkBuilder;

import com.welrario.log.R;
import com.welrario.log.errorbuilder.apperror.AppError;
import com.welrario.log.errorbuilder.errorconfiguration.ErrorConfiguration;
import com.welrario.log.ui.common.command.Command;

import live.cupcake.android.utils.NullableInt;

/**
 * Shows the error in a dialog: Retry runs the retry command; OK (when the error is closable or has
 * nothing to retry) finishes it; "buy subscription" opens the program's subscription screen.
 */
public class DialogDisplayer implements Displayer {

    @Override
    public void display(ErrorConfiguration configuration) {
        Context context = configuration.getContext();
        AppError appError = configuration.getAppError();
        Command command = configuration.getCommandToRetry();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(appError.getTitle())
                .setMessage(appError.getMessage())
                .setCancelable(configuration.isClosable());
        if (command != null) {
            builder.setPositiveButton(R.string.retryButton, (dialog, which) -> command.run());
        }
        // OK is also added when there is no retry command, so every dialog has at least one
        // button; for example, a non-closable error with a command shows Retry alone.
        if (configuration.isClosable() || command == null) {
            builder.setNegativeButton(R.string.ok, (dialog, which) -> {
                // With a command, OK ends it through finish instead of run; without one, the
                // button only closes the dialog.
                if (command != null) {
                    command.finish();
                }
            });
        }
        if (configuration.isBuySubscription()) {
            builder.setNeutralButton(R.string.exception_alert_buy_subscription, (dialog, which) -> openSubscription(context));
        }
        builder.show();
    }

    /**
     * As a subscription push does: the graph's auth, which goes on to the subscription screen.
     */
    private void openSubscription(Context context) {
        // The subscription id goes as a Parcelable NullableInt under "destination", so whoever
        // reads it must use that key and that type.
        Bundle arguments = new Bundle();
        arguments.putParcelable("destination", new NullableInt(R.id.subscription));
        // TaskStackBuilder starts the deep link as a fresh task with a synthetic back stack, not
        // on top of the current screen.
        new NavDeepLinkBuilder(context)
                .setGraph(R.navigation.main)
                .setDestination(R.id.auth)
                .setArguments(arguments)
                .createTaskStackBuilder()
                .startActivities();
    }
}
