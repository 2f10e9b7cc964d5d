/*
 * Adapts a Runnable into a LoadableWithCommand through RunnableCommand.
 */
package com.welrario.log.httprequests;

public class ReloadableRunnable extends LoadableWithCommand {

    public ReloadableRunnable(Runnable runnable) {
        super(new RunnableCommand(runnable));
    }
}
