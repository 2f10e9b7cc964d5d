package com.welrario.log.ui.common.command;

/**
 * Work that a screen can start again (run) and end (finish), e.g. a request retried from an error.
 */
public interface Command {

    void run();

    void finish();
}
