package com.welrario.log.errorbuilder.apperror.notification;

import com.welrario.log.httprequests.mappedobjects.baseresponse.NotificationResponse;

/**
 * Notification whose title and message are taken from the server notification.
 */
public class AlertFatalNotification extends NotificationAlert {
    public AlertFatalNotification(NotificationResponse notification) {
        super(notification);
    }

    /**
     * Returns whatever the server sent, which may be null.
     */
    @Override
    public String getMessage() {
        return notification.getMsg();
    }

    @Override
    public String getTitle() {
        return notification.getHeader();
    }
}
