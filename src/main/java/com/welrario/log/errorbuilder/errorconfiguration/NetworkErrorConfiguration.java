/*
 * Pairs an application error with an optional retry command and a closeable flag. The error is
 * fixed in the constructor, while command starts null and closeable starts false until their
 * setters run.
 */
package com.welrario.log.errorbuilder.errorconfiguration;

import com.welrario.log.errorbuilder.apperror.AppError;
import com.welrario.log.ui.common.command.Command;

public class NetworkErrorConfiguration {

    private boolean closeable;
    private Command command;
    private AppError appError;

    public NetworkErrorConfiguration(AppError appError) {
        this.appError = appError;
    }

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public AppError getAppError() {
        return appError;
    }
}
