/*
 * Turns the server notification carried by a NotificationAlert into an AlertDialog and shows it at
 * once. The title and message come from the alert, while the button labels and the link come from
 * the notification; nothing is kept between calls.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.display.displayers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.welrario.log.R;
import com.welrario.log.errorbuilder.apperror.notification.NotificationAlert;
import com.welrario.log.errorbuilder.errorconfiguration.ErrorConfiguration;

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.NotificationResponse;

/**
 * Shows a server notification in a dialog: its button opens its link, its second button (or OK)
 * closes it when it is closable.
 */
public class NotificationDisplayer implements Displayer {

    @Override
    public void display(ErrorConfiguration configuration) {
        Context context = configuration.getContext();
        // The cast requires the configuration's error to be a NotificationAlert; any other
        // AppError throws ClassCastException here.
        NotificationAlert alert = (NotificationAlert) configuration.getAppError();
        NotificationResponse notification = alert.getNotification();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(alert.getTitle())
                .setMessage(alert.getMessage())
                .setCancelable(configuration.isClosable());
        if (notification.getUrl() != null) {
            // The link button is labelled with the notification's button text, and the URL is
            // parsed only when it is tapped, then handed to whatever app handles a view intent.
            builder.setPositiveButton(notification.getButton(), (dialog, which) ->
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getUrl()))));
        }
        if (configuration.isClosable()) {
            // The server's second label is used when it is present, and OK is the fallback.
            if (notification.getButton2() != null) {
                // A null listener means the button only closes the dialog.
                builder.setNegativeButton(notification.getButton2(), null);
            } else {
                builder.setNegativeButton(R.string.ok, null);
            }
        }
        builder.show();
    }
}
