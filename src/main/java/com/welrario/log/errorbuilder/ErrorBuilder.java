/*
 * Collects handling flags for one AppError through chained setters that may be called in any
 * order. build() then packs them into an ErrorConfiguration and runs the default handling chain. A
 * chain configuration supplied by the caller keeps its own settings, such as a reporter or
 * displayer, and only receives the error configuration. Without one, build() creates a new chain
 * configuration from the error configuration.
 */
package com.welrario.log.errorbuilder;

import android.content.Context;
import androidx.annotation.Nullable;

import com.welrario.log.errorbuilder.apperror.AppError;
import com.welrario.log.errorbuilder.errorchain.ErrorChainConfiguration;
import com.welrario.log.errorbuilder.errorchain.ErrorHandlingChain;
import com.welrario.log.errorbuilder.errorconfiguration.ErrorConfiguration;
import com.welrario.log.ui.common.command.Command;

public class ErrorBuilder {

    private boolean loggable;
    private boolean displayable;
    private boolean fatal;
    private Context context;
    /**
     * Errors are closable unless a caller turns this off; every other flag starts as false.
     */
    private boolean closable = true;
    private boolean buySubscription = false;
    private final AppError appError;
    private Command command;
    private ErrorChainConfiguration chainConfig;

    public ErrorBuilder(AppError appError) {
        this.appError = appError;
    }

    public ErrorBuilder setLoggable() {
        this.loggable = true;
        return this;
    }

    /**
     * The context is stored only here, so without this call the configuration carries a null
     * context.
     */
    public ErrorBuilder setDisplayable(Context context) {
        this.context = context;
        this.displayable = true;
        return this;
    }

    public ErrorBuilder setFatal() {
        this.fatal = true;
        return this;
    }

    public ErrorBuilder setCommand(@Nullable Command command) {
        this.command = command;
        return this;
    }

    public ErrorBuilder setClosable(boolean closable) {
        this.closable = closable;
        return this;
    }

    public ErrorBuilder setBuySubscription() {
        this.buySubscription = true;
        return this;
    }

    public ErrorBuilder setChainConfiguration(ErrorChainConfiguration chainConfiguration) {
        this.chainConfig = chainConfiguration;
        return this;
    }

    /**
     * Each call builds a fresh configuration and runs the chain again, so calling it twice handles
     * the error twice.
     */
    public void build() {
        ErrorConfiguration errorConfiguration = new ErrorConfiguration(context, fatal, loggable, displayable, command, appError, closable, buySubscription);
        if (chainConfig == null) {
            chainConfig = new ErrorChainConfiguration(errorConfiguration);
        } else {
            chainConfig.setErrorConfiguration(errorConfiguration);
        }

        new ErrorHandlingChain(chainConfig)
                .createDefaultChain()
                .handle();
    }
}
