/*
 * Lets callbacks and error handling inspect any reply the same way; BaseResponse implements it
 * once and every reply type inherits it.
 */
package com.welrario.log.httprequests.mappedobjects;

import com.welrario.log.httprequests.mappedobjects.baseresponse.ErrorResponse;

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.NotificationResponse;

/**
 * What every NetwaService reply is read as: its status, the server's notification and its error.
 */
public interface MappedObject {

    boolean isStatusOk();

    boolean isNotificationReceived();

    NotificationResponse getNotification();

    ErrorResponse getError();
}
