/*
 * Two preset ways to handle an AppError through ErrorBuilder: a fatal path whose chain uses a
 * FatalReporter, and a log-only path with default chain settings.
 */
package com.welrario.log.errorbuilder;

import com.welrario.log.errorbuilder.apperror.AppError;
import com.welrario.log.errorbuilder.errorchain.ErrorChainConfiguration;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.reporters.FatalReporter;

public class ErrorHandler {

    public ErrorHandler() {
    }

    public void crashApp(AppError appError) {
        ErrorBuilder errorBuilder = new ErrorBuilder(appError)
                .setFatal();
        // A custom chain configuration is needed only to plug in the fatal reporter; build() adds
        // the error configuration to it.
        ErrorChainConfiguration chainConfiguration = new ErrorChainConfiguration();
        chainConfiguration.setReporter(new FatalReporter());
        errorBuilder.setChainConfiguration(chainConfiguration);
        errorBuilder.build();
    }

    public void logError(AppError appError) {
        new ErrorBuilder(appError)
                .setLoggable()
                .build();
    }

}
