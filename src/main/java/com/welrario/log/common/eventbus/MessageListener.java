/*
 * Receives one pending message; returning true makes MessagePost drop it from its queue.
 */
package com.welrario.log.common.eventbus;

public interface MessageListener {

    boolean onReceiveMessage(Message message);
}
