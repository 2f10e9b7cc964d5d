/*
 * Holds the settings that decide how one application error is handled. They cover whether it is
 * logged, fatal, displayed, closable and linked to a subscription purchase, and which command can
 * retry it. Every value is set in the constructor and only read afterward; LoggingChainLink, for
 * example, reads isLoggable.
 */
package com.welrario.log.errorbuilder.errorconfiguration;

import android.content.Context;
import androidx.annotation.Nullable;

import com.welrario.log.errorbuilder.apperror.AppError;
import com.welrario.log.ui.common.command.Command;

public class ErrorConfiguration {

    private boolean loggable;
    private boolean fatal;
    private boolean displayable;
    private Command commandToRetry;
    private AppError appError;
    private boolean closable;
    @Nullable
    private Context context;
    private boolean buySubscription;

    /**
     * The argument order puts fatal before loggable, the reverse of the field order, so swapping
     * these two booleans still compiles. commandToRetry and context may be null.
     */
    public ErrorConfiguration(Context context, boolean fatal, boolean loggable, boolean displayable,
                              @Nullable Command commandToRetry, AppError appError, boolean closable, boolean buySubscription) {
        this.context = context;
        this.fatal = fatal;
        this.loggable = loggable;
        this.displayable = displayable;
        this.commandToRetry = commandToRetry;
        this.appError = appError;
        this.closable = closable;
        this.buySubscription = buySubscription;
    }


    public boolean isLoggable() {
        return loggable;
    }

    public boolean isFatal() {
        return fatal;
    }

    public boolean isDisplayable() {
        return displayable;
    }

    @Nullable
    public Command getCommandToRetry() {
        return commandToRetry;
    }

    public AppError getAppError() {
        return appError;
    }

    public boolean isClosable() {
        return closable;
    }

    public Context getContext() {
        return context;
    }

    public boolean isBuySubscription() {
        return buySubscription;
    }
}
