/*
 * Adapts a plain Runnable to Command so it can serve as a retry action; run calls it directly on
 * whatever thread calls run.
 */
package com.welrario.log.httprequests;

import com.welrario.log.ui.common.command.Command;

/**
 * Command whose run is the given Runnable, e.g. a request retried from an error dialog; it has
 * nothing to finish.
 */
public class RunnableCommand implements Command {

    private final Runnable runnable;

    public RunnableCommand(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }

    @Override
    public void finish() {
    }
}
