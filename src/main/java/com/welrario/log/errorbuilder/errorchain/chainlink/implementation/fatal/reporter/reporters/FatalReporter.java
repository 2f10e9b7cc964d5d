/*
 * Logs through Timber at wtf level, passing the error's throwable and a "title: message" line.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.reporters;

import com.welrario.log.errorbuilder.apperror.AppError;

import timber.log.Timber;

/**
 * Records an error in the log as one that ends the app.
 */
public class FatalReporter implements Reporter {

    @Override
    public void report(AppError appError) {
        Timber.wtf(appError.getThrowable(), "%s: %s", appError.getTitle(), appError.getMessage());
    }
}
