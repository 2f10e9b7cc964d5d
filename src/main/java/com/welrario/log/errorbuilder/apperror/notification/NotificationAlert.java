/*
 * Wraps a server notification as a non-retryable app error. Callers reach the notification through
 * its getter, and subclasses reach it through the protected field. Its own title and message are
 * null, leaving display text to subclasses such as the fatal variant.
 */
package com.welrario.log.errorbuilder.apperror.notification;

import com.welrario.log.errorbuilder.apperror.AppError;
import com.welrario.log.errorbuilder.apperror.NotRetryableError;
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.NotificationResponse;

public class NotificationAlert extends AppError implements NotRetryableError {
    protected NotificationResponse notification;

    public NotificationAlert(NotificationResponse notification) {
        this.notification = notification;
    }

    public NotificationResponse getNotification() {
        return notification;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
