package com.welrario.log.common.eventbus;

/**
 * Messages are similar to passing a command but are not direct commanding.
 * Usage:
 * 1) Any component can post messages to Message Post.
 * 2) Any component can listen for certain kind of messages.
 */
public interface Message {
}
