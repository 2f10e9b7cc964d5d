/*
 * Gated by the configuration's fatal flag, this link reports the error through the configured
 * reporter and then throws, so the report is made before the crash.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal;

import com.welrario.log.errorbuilder.apperror.AppError;
import com.welrario.log.errorbuilder.errorchain.ErrorChainConfiguration;
import com.welrario.log.errorbuilder.errorchain.chainlink.base.OnGoingChainLink;

/**
 * A fatal error is reported, then crashes the app (the app's crash handler takes over).
 */
public class FatalErrorChainLink extends OnGoingChainLink {

    public FatalErrorChainLink(ErrorChainConfiguration configuration) {
        super(configuration);
    }

    @Override
    public void process() {
        AppError appError = config.getErrorConfiguration().getAppError();
        config.getReporter().report(appError);
        // The throw leaves handle, so links after this one never run; the title becomes the
        // message and the error's throwable becomes the cause.
        throw new IllegalStateException(appError.getTitle(), appError.getThrowable());
    }

    @Override
    public boolean isEnabled() {
        return config.getErrorConfiguration().isFatal();
    }
}
