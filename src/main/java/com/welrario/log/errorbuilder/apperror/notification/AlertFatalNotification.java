/*
 * Notification alert that shows the wrapped server notification's header and text as its title and
 * message, where its parent returns null for both.
 */
package com.welrario.log.errorbuilder.apperror.notification;

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.NotificationResponse;

public class AlertFatalNotification extends NotificationAlert {
    public AlertFatalNotification(NotificationResponse notification) {
        super(notification);
    }

    @Override
    public String getMessage() {
        return notification.getMsg();
    }

    @Override
    public String getTitle() {
        return notification.getHeader();
    }
}
